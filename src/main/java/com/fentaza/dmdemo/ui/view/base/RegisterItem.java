package com.fentaza.dmdemo.ui.view.base;

/**
 * H5 注册第一步（sessionStorage "registerStep1"）的内容，App 只解析不读取。
 */
public class RegisterItem {
}
