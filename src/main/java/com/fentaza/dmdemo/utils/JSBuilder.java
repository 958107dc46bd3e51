/*
 * Builds a "javascript:" URL that runs the appended snippets inside one function that runs as soon
 * as it is defined, and sends results to a page object named JsHook. searchHref finds the link
 * with a given href and takes its first child element. It adds up offsets to get that element's
 * page position and sends the position, size, src, type, content and stored account data as JSON
 * to JsHook.appDrawTipFram. getSessionStorage reads one sessionStorage key and sends it to
 * JsHook.appGetSessionStorage. Snippets are appended in call order to one buffer, and build()
 * wraps that buffer in place.
 */
package com.fentaza.dmdemo.utils;

/**
 * @Description: Js builder for draw tips
 */
public class JSBuilder {
    /**
     * All snippets share one function scope; repeated "var" declarations such as json are legal in
     * JavaScript and simply reassign.
     */
    private StringBuilder stringBuilder;
    private String searchHref;
    private String sessionKey;

    public JSBuilder() {
        stringBuilder = new StringBuilder();
    }

    public static JSBuilder newInstance() {
        return new JSBuilder();
    }

    // Escapes a value so it stays inside a JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public JSBuilder searchHref(String href, String content) {
        return this.searchHref(href, content, "type1");
    }

    public JSBuilder searchHref(String href, String content, String type) {
        this.searchHref = href;
        stringBuilder.append("var el =  document.querySelector(\"[href='" + escapeJs(searchHref) + "']\");\n");
        stringBuilder.append("if (el != null)\n");
        stringBuilder.append("el = el.children[0];\n");
        stringBuilder.append("if (el == null)\n");
        // The bare return is valid only because build() wraps everything in a function; with no
        // match or no child, the hook is not called.
        stringBuilder.append("return;\n");
        stringBuilder.append("var img_url = el.src;\n");
        stringBuilder.append("var height =  el.height;\n");
        stringBuilder.append("var width =  el.width;\n");
        // JSON.parse(null) gives null when the key is absent, so the prefix is added only when
        // both stored values exist.
        stringBuilder.append("var account = JSON.parse(sessionStorage.getItem(\"registerStep1\"));\n");
        stringBuilder.append("var userInfo = JSON.parse(localStorage.getItem(\"userInfo\"));\n");
        stringBuilder.append("if (userInfo != null && account != null)\n");
        stringBuilder.append("account['prefix'] = userInfo.mobile_phone_prefix;\n");
        // The loop walks up the offsetParent chain, adding each level's offsets. For example,
        // offsetTop 41 inside a parent with offsetTop 200 gives ly = 241.
        stringBuilder.append("for (var lx=0, ly=0;el != null; lx += el.offsetLeft, ly += el.offsetTop, el = el.offsetParent);\n");
        stringBuilder.append("var json = {};\n");
        stringBuilder.append("json['poX'] = lx;\n");
        stringBuilder.append("json['poY'] = ly;\n");
        stringBuilder.append("json['width'] = width;\n");
        stringBuilder.append("json['height'] = height;\n");
        stringBuilder.append("json['img_url'] = img_url;\n");
        stringBuilder.append("json['type'] ='" + escapeJs(type) + "';\n");
        stringBuilder.append("json['content'] ='" + escapeJs(content) + "';\n");
        stringBuilder.append("json['account'] = account;\n");
        stringBuilder.append("JsHook.appDrawTipFram(JSON.stringify(json));\n");
        return this;
    }


    public JSBuilder getSessionStorage(String key) {
        this.sessionKey = key;
        stringBuilder.append("var value = sessionStorage.getItem(\"" + escapeJs(key) + "\");\n");
        stringBuilder.append("var session_json = {};\n");
        stringBuilder.append("session_json['key'] ='" + escapeJs(key) + "';\n");
        // If the key is absent, data is null; a stored value that is not valid JSON makes
        // JSON.parse throw, and the hook is not called.
        stringBuilder.append("session_json['data'] = JSON.parse(value);\n");
        stringBuilder.append("JsHook.appGetSessionStorage(JSON.stringify(session_json));\n");
        return this;
    }


    public String build() {
        // The wrapper is added to the buffer itself, so calling build() a second time wraps the
        // script again.
        stringBuilder.insert(0, "javascript:(function f() {\n");
        stringBuilder.insert(stringBuilder.length(), " } )()\n");
        return stringBuilder.toString();
    }


    /**
     * Sends fixed geometry values to appDrawTipFram, so tip drawing can be exercised without
     * matching a page element.
     */
    public JSBuilder test(String content) {
        stringBuilder.append("var json = {};\n");
        stringBuilder.append("json['poX'] = 10;\n");
        stringBuilder.append("json['poY'] = 241;\n");
        stringBuilder.append("json['width'] = 341;\n");
        stringBuilder.append("json['height'] = 67;\n");
        stringBuilder.append("json['img_url'] = \"https://cdn.example/banner/success_20trade.jpg\";\n");
        stringBuilder.append("json['search'] ='/trade';\n");
        stringBuilder.append("json['content'] ='" + escapeJs(content) + "';\n");
        stringBuilder.append("JsHook.appDrawTipFram(JSON.stringify(json));\n");
        return this;
    }


}
