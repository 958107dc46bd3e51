/*
 * Collects a name, an ID number and photos of both sides of an ID card, then submits them as an
 * authentication request. Tapping a card zone records the side, checks camera and storage
 * permissions (requesting them through EasyPermissions if missing), and offers camera or gallery
 * in a list dialog. The image comes back in onActivityResult, is compressed with Luban and
 * uploaded. The returned URL is stored for the side named by currentIndex and shown in that side's
 * ImageView with its close icon. The close icons clear a side, and commit validates both text
 * fields and both URLs before sending the request.
 */
package com.fentaza.dmdemo.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.JsonErrorException;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.AuthReq;
import com.fentaza.dm.http.bean.HttpHead;
import com.fentaza.dm.http.bean.UploadResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.ListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DMAuthenticationActivity extends DMBaseActivity implements EasyPermissions.PermissionCallbacks{
    /**
     * Values for currentIndex; upload compares against them to pick which URL and ImageView to
     * fill.
     */
    public static final int SELECT_FRONT = 1;
    public static final int SELECT_BACK = 2;

    @BindView(R.id.iv_front_close)
    ImageView ivFrontClose;
    @BindView(R.id.iv_back_close)
    ImageView ivBackClose;
    @BindView(R.id.iv_id_front)
    ImageView ivIdFront;
    @BindView(R.id.iv_id_back)
    ImageView ivIdBack;
    @BindView(R.id.et_id_no)
    EditText etIdNo;
    @BindView(R.id.et_name)
    EditText etName;

    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory().toString() + "/gwupload";
    private static final String PHOTO_TYPE = ".jpg";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a gallery result.
     */
    public static final int CODE_CAMERA = 547;
    public static final int CODE_GALLERY = 2454;

    // which side of the ID card the next uploaded image belongs to
    private int currentIndex;
    /**
     * Server URLs of the uploaded sides; commit treats null or empty as not uploaded and refuses
     * to submit until both are set.
     */
    private String frontImgUrl;
    private String backImgUrl;

    /**
     * Output file for the camera; onActivityResult compresses the file at this path when a camera
     * result arrives.
     */
    private String mTempPhotoPath;
    /**
     * Output Uri given to the camera: a file Uri below Android 7.0, a FileProvider content Uri
     * from 7.0 on.
     */
    Uri uri ;

    /**
     * Both permissions are checked as a set; the picker dialog opens only when all are held or
     * after the grant callback.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_authentication;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.authentication));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick(R.id.rl_front_zone)
    void onFrontClick(View view){
        // The side is set before the permission check so that the upload callback, which may run
        // after a permission prompt and an external activity, still knows where the image goes.
        currentIndex = SELECT_FRONT;
        getPermission();
    }

    @OnClick(R.id.rl_back_zone)
    void onBackClick(View view){
        currentIndex = SELECT_BACK;
        getPermission();
    }

    @OnClick(R.id.iv_front_close)
    void onFrontClose(View view){
        // Restores the placeholder image; the empty URL makes commit reject the form until this
        // side is uploaded again.
        frontImgUrl = "";
        ivIdFront.setImageResource(R.mipmap.ic_id_front);
        ivFrontClose.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back_close)
    void onBackClose(View view){
        backImgUrl = "";
        ivIdBack.setImageResource(R.mipmap.ic_id_back);
        ivBackClose.setVisibility(View.GONE);
    }

    private void getPermission() {
        // With both permissions held the dialog opens at once. Otherwise the system result comes
        // back through onRequestPermissionsResult, and EasyPermissions routes it to
        // onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openListDialog();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限",
                    1, permissions);
        }
    }

    public void startCamera() {
        try {
            // A random UUID with its dashes removed, followed by "photo.jpeg", gives a unique name
            // in the external storage root: 32 hex characters and then photo.jpeg.
            mTempPhotoPath = Environment.getExternalStorageDirectory()
                    + File.separator
                    + UUID.randomUUID().toString().replace("-","")
                    + "photo"
                    +".jpeg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(mTempPhotoPath);
            // From Android 7.0 on, a file Uri passed to another app raises
            // FileUriExposedException, so a FileProvider content Uri is used and a grant flag is
            // added.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                this.startActivityForResult(intent, CODE_CAMERA);
            } else {
                uri = FileProvider.getUriForFile(this, "com.cg168.international.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                this.startActivityForResult(intent, CODE_CAMERA);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(getString(R.string.open_camera_fail));
        }
    }

    public void startGallery() {
        try {
            // ACTION_PICK on the external images collection lets the user choose an existing
            // image; onActivityResult reads the chosen image's Uri from the result data.
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mTempPhotoPath = Environment.getExternalStorageDirectory()
                    + File.separator
                    + UUID.randomUUID().toString().replace("-","")
                    + "photo"
                    +".jpeg";
            File file = new File(mTempPhotoPath);
            // The version split mirrors startCamera; on Android 10 and above neither branch runs,
            // so no output extra is put.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // from Android 10 the media store refuses a _data value (IllegalArgumentException)
                ContentValues value = new ContentValues(1);
                value.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                // insert creates a media row whose _data column points at the temporary path and
                // returns its content Uri.
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            intent.setType("image/*");
            intent.putExtra("return-data", false);
            // The chooser wrapper lets the user pick which app handles the request; its result
            // returns under CODE_GALLERY.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.file_chooser))
                    , CODE_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(getString(R.string.open_gallery_fail));
        }
    }

    private void openListDialog() {
        // The order matters: onSelect treats index 0 as camera and any other index as gallery.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.camera));
        list.add(getString(R.string.gallery));
        new ListDialog(this, list, new ListDialog.OnListSelectListener() {
            @Override
            public void onSelect(int select) {
                if(select == 0){
                    startCamera();
                }else{
                    startGallery();
                }
            }

            // Cancelling starts nothing, and currentIndex keeps the side just chosen.
            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions match the request code and call back into this
        // activity's PermissionCallbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        openListDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showShort(R.string.permisson_warning);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current side keeps its previous image
        // and URL.
        if (resultCode == RESULT_OK) {
            if(requestCode != CODE_CAMERA){
                if(requestCode == CODE_GALLERY){
                    // A null result intent gives a null Uri, which compressImagThenUpload skips.
                    Uri recUri = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                    compressImagThenUpload(recUri);
                }
            }else {
                // A camera result carries no Uri to read; the photo is the file at mTempPhotoPath,
                // which Luban compresses before it is uploaded.
                Luban.with(this)
                        .load(mTempPhotoPath)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                upload(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }).launch();
            }
        }
    }

    private void compressImagThenUpload(Uri recUri) {
        // The gallery Uri is first turned into a file path, because Luban is given a path here.
        if (null != recUri) {
            Luban.with(this)
                    .load(getRealFilePath(recUri))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            upload(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        }
    }

    private void upload(String path){
        // The loading dialog stays up until one of the two callbacks dismisses it.
        showLoadingDialog();
        DMHttpService.uploadImg(path, new HttpCallBack<String>(){

            @Override
            public void onSuccess(String retVal) {
                dismissLoadingDialog();
                try {
                    UploadResp data = JsonUtils.fromJson(retVal, UploadResp.class);
                    if(null != data){
                        // A code of "0" means success; any other code shows the server's message
                        // and leaves both sides as they were.
                        if("0".equals(data.getCode())){
                            if(null != data.getData()){
                                // currentIndex is read when the response arrives, so the side
                                // chosen at tap time decides where the URL goes. The close icon is
                                // made visible so the side can be cleared.
                                if(currentIndex == SELECT_FRONT){
                                    frontImgUrl = data.getData().getUrl();
                                    ivFrontClose.setVisibility(View.VISIBLE);
                                    Glide.with(DMAuthenticationActivity.this).load(data.getData().getUrl()).into(ivIdFront);
                                }else if(currentIndex == SELECT_BACK){
                                    backImgUrl = data.getData().getUrl();
                                    ivBackClose.setVisibility(View.VISIBLE);
                                    Glide.with(DMAuthenticationActivity.this).load(data.getData().getUrl()).into(ivIdBack);
                                }
                            }
                        }else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Resolves a Uri to a filesystem path. No scheme or the file scheme returns the Uri's path
     * directly, and a content Uri is queried for its _data column. Any other scheme, a null
     * cursor, an empty cursor or a missing column returns null.
     */
    public String getRealFilePath(Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @OnClick(R.id.btn_commit)
    void commit(){
        // The checks run in the order name, ID number, front, back; the first missing item shows
        // its message and stops the submit.
        String name = etName.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShort(getString(R.string.input_name));
            return;
        }

        String idNo = etIdNo.getText().toString();
        if(TextUtils.isEmpty(idNo)){
            ToastUtils.showShort(getString(R.string.input_id_no));
            return;
        }

        if(TextUtils.isEmpty(frontImgUrl)){
            ToastUtils.showShort("请上传身份证正面照片");
            return;
        }

        if(TextUtils.isEmpty(backImgUrl)){
            ToastUtils.showShort("请上传身份证国徽面照片");
            return;
        }

        // The request nests head and data: the data bean holds the user info, which holds a cert
        // bean. The qualified new syntax is needed because each bean is an inner class of its
        // parent.
        AuthReq req = new AuthReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        AuthReq.DataBean dataBean = req.new DataBean();
        AuthReq.DataBean.UserInfoBean user =  dataBean.new UserInfoBean();
        user.setName(name);
        user.setShowAccountNo(idNo);
        user.setNational_code("ISO_3166_156");
        AuthReq.DataBean.UserInfoBean.CertBean cert = user.new CertBean();
        cert.setId_type("identity");
        // Only the cert id has spaces stripped; the account number keeps the text as typed, so "12
        // 34" is sent as "1234" in the cert and "12 34" in showAccountNo.
        cert.setId(idNo.replace(" ", ""));
        cert.setId_url1(frontImgUrl);
        cert.setId_url2(backImgUrl);
        user.setCert(cert);
        dataBean.setUserInfo(user);
        req.setHead(head);
        req.setData(dataBean);
        // Either outcome only shows a toast; the screen stays open and the fields keep their
        // values.
        DMHttpService.commitAuthInfo(req, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("提交成功");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
