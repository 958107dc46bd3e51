/*
 * Models the app's CMS configuration as a tree of plain value objects. The root holds one object
 * per screen or feature area, and each nested static class holds the strings, numbers and lists
 * for that area. Many areas reuse the same list-of-CmsConfigItemBean shape for popups, banners and
 * slideshows, while a few define their own item classes for buttons, products and selling points.
 * There is no logic or validation anywhere in the tree, and every reference field starts null and
 * stays null until its setter runs, so readers must check each level before walking deeper.
 * Getters hand back the stored object itself rather than a copy.
 */
package com.fentaza.dm.http.bean;

import java.util.List;

/**
 * This is the root of the configuration. Each field is one top-level section, read with a getter
 * named after the field with its underscores kept, such as getFront_page.
 */
public class CmsConfigBean {

    private FrontPageBean front_page;
    private TradePageBean trade_page;
    private ImConfigBean im_config;
    private HomeBean home;
    private MineBean mine;
    private RegisterBean register;
    private TradeBean trade;
    /**
     * Unlike the other sections, this one is a bare list on the root rather than a wrapper object,
     * so getSplash_screen returns the items themselves.
     */
    private List<CmsConfigItemBean> splash_screen;
    /**
     * Its items are CmsConfigPopBean, not CmsConfigItemBean, and are reached through
     * TradePopupBean's own accessors.
     */
    private TradePopupBean trade_popup;/**交易引导页*/
    /**
     * This field is typed as AdBean, which splits its items into open, close and optional lists.
     */
    private AdBean trade_innerpage_banner;


    /**
     * Each getter returns the field as stored, so a section that was never set comes back null.
     */
    public FrontPageBean getFront_page() {
        return front_page;
    }

    public void setFront_page(FrontPageBean front_page) {
        this.front_page = front_page;
    }

    public TradePageBean getTrade_page() {
        return trade_page;
    }

    public void setTrade_page(TradePageBean trade_page) {
        this.trade_page = trade_page;
    }

    public ImConfigBean getIm_config() {
        return im_config;
    }

    public void setIm_config(ImConfigBean im_config) {
        this.im_config = im_config;
    }

    public HomeBean getHome() {
        return home;
    }

    public void setHome(HomeBean home) {
        this.home = home;
    }

    public MineBean getMine() {
        return mine;
    }

    public void setMine(MineBean mine) {
        this.mine = mine;
    }

    public RegisterBean getRegister() {
        return register;
    }

    public void setRegister(RegisterBean register) {
        this.register = register;
    }

    public TradeBean getTrade() {
        return trade;
    }

    public void setTrade(TradeBean trade) {
        this.trade = trade;
    }

    public List<CmsConfigItemBean> getSplash_screen() {
        return splash_screen;
    }

    public void setSplash_screen(List<CmsConfigItemBean> splash_screen) {
        this.splash_screen = splash_screen;
    }

    public TradePopupBean getTrade_popup() {
        return trade_popup;
    }

    public void setTrade_popup(TradePopupBean trade_popup) {
        this.trade_popup = trade_popup;
    }

    public AdBean getTrade_innerpage_banner() {
        return trade_innerpage_banner;
    }

    public void setTrade_innerpage_banner(AdBean trade_innerpage_banner) {
        this.trade_innerpage_banner = trade_innerpage_banner;
    }

    /**
     * Holds front page settings: an integer version plus a set of strings. fallback_to_h5 is a
     * String rather than a boolean, so callers decide how to interpret its text.
     */
    public static class FrontPageBean {

        /**
         * As a primitive int this defaults to 0 when never set, while the String fields here
         * default to null.
         */
        private int version;
        /**
         * download_url, h5_url, msgbox_url and register_url are plain strings, and nothing here
         * checks that they are well-formed URLs.
         */
        private String download_url;
        private String h5_url;
        private String fallback_to_h5;
        private String msgbox_url;
        private String register_url;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getFallback_to_h5() {
            return fallback_to_h5;
        }

        public void setFallback_to_h5(String fallback_to_h5) {
            this.fallback_to_h5 = fallback_to_h5;
        }

        public String getMsgbox_url() {
            return msgbox_url;
        }

        public void setMsgbox_url(String msgbox_url) {
            this.msgbox_url = msgbox_url;
        }

        public String getRegister_url() {
            return register_url;
        }

        public void setRegister_url(String register_url) {
            this.register_url = register_url;
        }
    }

    /**
     * Holds two display strings for the trade page: an icon reference and a promotional text.
     */
    public static class TradePageBean {
        private String trade_icon;
        private String trade_promo_text;

        public String getTrade_icon() {
            return trade_icon;
        }

        public void setTrade_icon(String trade_icon) {
            this.trade_icon = trade_icon;
        }

        public String getTrade_promo_text() {
            return trade_promo_text;
        }

        public void setTrade_promo_text(String trade_promo_text) {
            this.trade_promo_text = trade_promo_text;
        }
    }

    /**
     * Both values are Strings. isShow is text, not a boolean, and its getter is getIsShow rather
     * than an is-style accessor.
     */
    public static class ImConfigBean {

        private String isShow;

        private String href;

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    /**
     * Home screen content made of seven independent lists. Four of them (initial_popup, banner,
     * rt_slideshow, hot_topics) use the shared CmsConfigItemBean type, and the other three use the
     * item classes nested below.
     */
    public static class HomeBean {

        /**
         * initial_popup is a list, so several popups can be configured at once, kept in the list's
         * own order.
         */
        private List<CmsConfigItemBean> initial_popup;
        private List<CmsConfigItemBean> banner;
        private List<CmsConfigItemBean> rt_slideshow;
        private List<RecommendedProductsBean> recommended_products;
        private List<TopBtnBean> top_btn;
        private List<BotBtnBean> bot_btn;
        private List<CmsConfigItemBean> hot_topics;


        /**
         * This getter is written on one line but behaves like the others: it returns the stored
         * list as is.
         */
        public List<CmsConfigItemBean> getInitial_popup() { return initial_popup; }

        public void setInitial_popup(List<CmsConfigItemBean> initial_popup) {
            this.initial_popup = initial_popup;
        }

        public List<CmsConfigItemBean> getBanner() {
            return banner;
        }

        public void setBanner(List<CmsConfigItemBean> banner) {
            this.banner = banner;
        }


        public List<CmsConfigItemBean> getRt_slideshow() {
            return rt_slideshow;
        }

        public void setRt_slideshow(List<CmsConfigItemBean> rt_slideshow) {
            this.rt_slideshow = rt_slideshow;
        }

        public List<RecommendedProductsBean> getRecommended_products() {
            return recommended_products;
        }

        public void setRecommended_products(List<RecommendedProductsBean> recommended_products) {
            this.recommended_products = recommended_products;
        }

        public List<TopBtnBean> getTop_btn() {
            return top_btn;
        }

        public void setTop_btn(List<TopBtnBean> top_btn) {
            this.top_btn = top_btn;
        }

        public List<BotBtnBean> getBot_btn() {
            return bot_btn;
        }

        public void setBot_btn(List<BotBtnBean> bot_btn) {
            this.bot_btn = bot_btn;
        }

        public List<CmsConfigItemBean> getHot_topics() {
            return hot_topics;
        }

        public void setHot_topics(List<CmsConfigItemBean> hot_topics) {
            this.hot_topics = hot_topics;
        }

        /**
         * One recommended product entry, with its title, pid and name all kept as strings.
         */
        public static class RecommendedProductsBean {
            private String title;
            private String pid;
            private String name;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One top button with two parallel sets of values, each holding a pic, an href, a large
         * text and a small text with suffix 1 or 2, plus a shared title and login_type. The
         * accessors are declared grouped by suffix rather than in field order, but each pair maps
         * to its same-named field.
         */
        public static class TopBtnBean {
            private String title;
            private String pic1;
            private String href1;
            private String pic2;
            private String href2;
            /**
             * This is held as free text, and nothing here restricts its values.
             */
            private String login_type;
            private String lg_text1;
            private String lg_text2;
            private String sm_text1;
            private String sm_text2;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLogin_type() {
                return login_type;
            }

            public void setLogin_type(String login_type) {
                this.login_type = login_type;
            }

            public String getLg_text1() {
                return lg_text1;
            }

            public void setLg_text1(String lg_text1) {
                this.lg_text1 = lg_text1;
            }

            public String getSm_text1() {
                return sm_text1;
            }

            public void setSm_text1(String sm_text1) {
                this.sm_text1 = sm_text1;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getHref1() {
                return href1;
            }

            public void setHref1(String href1) {
                this.href1 = href1;
            }

            public String getLg_text2() {
                return lg_text2;
            }

            public void setLg_text2(String lg_text2) {
                this.lg_text2 = lg_text2;
            }

            public String getSm_text2() {
                return sm_text2;
            }

            public void setSm_text2(String sm_text2) {
                this.sm_text2 = sm_text2;
            }

            public String getPic2() {
                return pic2;
            }

            public void setPic2(String pic2) {
                this.pic2 = pic2;
            }

            public String getHref2() {
                return href2;
            }

            public void setHref2(String href2) {
                this.href2 = href2;
            }
        }

        /**
         * One bottom button, with its text, a picture reference and an href, all strings.
         */
        public static class BotBtnBean {
            private String text;
            private String pic;
            private String href;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }
        }
    }

    /**
     * Holds the mine screen's menus as two lists of CmsMineItemBean, an item type different from
     * the one the other sections share.
     */
    public static class MineBean {

        private List<CmsMineItemBean> top_menu;
        private List<CmsMineItemBean> bot_menu;

        public List<CmsMineItemBean> getTop_menu() {
            return top_menu;
        }

        public void setTop_menu(List<CmsMineItemBean> top_menu) {
            this.top_menu = top_menu;
        }

        public List<CmsMineItemBean> getBot_menu() {
            return bot_menu;
        }

        public void setBot_menu(List<CmsMineItemBean> bot_menu) {
            this.bot_menu = bot_menu;
        }


    }

    /**
     * Holds registration settings. Unlike its snake_case siblings, registerUrl is camelCase, so
     * its accessors are getRegisterUrl and setRegisterUrl with no underscore.
     */
    public static class RegisterBean {
        private String registerUrl;
        /**
         * quit_popup, register_banner and the two success banners are all lists of the shared item
         * type. success_banner1 and success_banner2 are separate fields, not two entries in one
         * list.
         */
        private List<CmsConfigItemBean> quit_popup;/*退出弹窗*/
        /**
         * success_popup is a single item, while the other popup and banner fields in this class
         * are lists.
         */
        private CmsConfigItemBean success_popup;   /*开户成功弹窗*/
        private List<CmsConfigItemBean> register_banner;/*注册页广告*/
        private List<CmsConfigItemBean> success_banner1;/*开户成功页广告1*/
        private List<CmsConfigItemBean> success_banner2;/*开户成功页广告2*/

        public String getRegisterUrl() { return registerUrl; }

        public void setRegisterUrl(String registerUrl) { this.registerUrl = registerUrl; }

        public List<CmsConfigItemBean> getQuit_popup() {
            return quit_popup;
        }

        public void setQuit_popup(List<CmsConfigItemBean> quit_popup) {
            this.quit_popup = quit_popup;
        }

        public CmsConfigItemBean getSuccess_popup() {
            return success_popup;
        }

        public void setSuccess_popup(CmsConfigItemBean success_popup) {
            this.success_popup = success_popup;
        }

        public List<CmsConfigItemBean> getRegister_banner() {
            return register_banner;
        }

        public void setRegister_banner(List<CmsConfigItemBean> register_banner) {
            this.register_banner = register_banner;
        }

        public List<CmsConfigItemBean> getSuccess_banner1() {
            return success_banner1;
        }

        public void setSuccess_banner1(List<CmsConfigItemBean> success_banner1) {
            this.success_banner1 = success_banner1;
        }

        public List<CmsConfigItemBean> getSuccess_banner2() {
            return success_banner2;
        }

        public void setSuccess_banner2(List<CmsConfigItemBean> success_banner2) {
            this.success_banner2 = success_banner2;
        }
    }

    /**
     * Holds a slogan, one registration button and a list of advantage entries.
     */
    public static class TradeBean {//交易页上面的广告数据
        private String slogan;
        private RegBtnBean reg_btn;
        /**
         * Because this is a list, the number of advantage entries is not fixed by this class.
         */
        private List<AdvantagesBean> advantages;

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public RegBtnBean getReg_btn() {
            return reg_btn;
        }

        public void setReg_btn(RegBtnBean reg_btn) {
            this.reg_btn = reg_btn;
        }

        public List<AdvantagesBean> getAdvantages() {
            return advantages;
        }

        public void setAdvantages(List<AdvantagesBean> advantages) {
            this.advantages = advantages;
        }

        /**
         * The registration button's look: a pic plus two separate text strings, text_w and
         * text_highlighted.
         */
        public static class RegBtnBean {
            private String pic;
            private String text_w;
            private String text_highlighted;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getText_w() {
                return text_w;
            }

            public void setText_w(String text_w) {
                this.text_w = text_w;
            }

            public String getText_highlighted() {
                return text_highlighted;
            }

            public void setText_highlighted(String text_highlighted) {
                this.text_highlighted = text_highlighted;
            }
        }

        /**
         * One advantage entry: an icon and two lines of text, top and bottom.
         */
        public static class AdvantagesBean {
            private String icon;
            private String top_text;
            private String bot_text;
            /**
             * index is a String, not a number, so if entries are ordered by comparing it as text,
             * "10" sorts before "9" unless the caller parses it first.
             */
            private String index;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTop_text() {
                return top_text;
            }

            public void setTop_text(String top_text) {
                this.top_text = top_text;
            }

            public String getBot_text() {
                return bot_text;
            }

            public void setBot_text(String bot_text) {
                this.bot_text = bot_text;
            }

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }
        }
    }

    /**
     * Wraps the trade popup list. Its accessors are named getTrade_popup and setTrade_popup, but
     * they read and write the popup_array field.
     */
    public static class TradePopupBean{
        private List<CmsConfigPopBean> popup_array;

        public List<CmsConfigPopBean> getTrade_popup() {
            return popup_array;
        }

        public void setTrade_popup(List<CmsConfigPopBean> popup_array) {
            this.popup_array = popup_array;
        }
    }

    /**
     * Splits its items into three independent lists named open, close and optional. Each is set
     * and read on its own, and nothing enforces that an item appears in only one of them.
     */
    public static class AdBean {//交易页上面的广告数据
       private List<CmsConfigItemBean> open;/*广告开着*/
       private List<CmsConfigItemBean> close;/*广告关闭*/
       private List<CmsConfigItemBean> optional;/*可选广告*/

        public List<CmsConfigItemBean> getOpen() {
            return open;
        }

        public void setOpen(List<CmsConfigItemBean> open) {
            this.open = open;
        }

        public List<CmsConfigItemBean> getClose() {
            return close;
        }

        public void setClose(List<CmsConfigItemBean> close) {
            this.close = close;
        }

        public List<CmsConfigItemBean> getOptional() {
            return optional;
        }

        public void setOptional(List<CmsConfigItemBean> optional) {
            this.optional = optional;
        }
    }

}
