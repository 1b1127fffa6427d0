/*
 * Pairs each browser or messaging app with its Android package name and a display label, several
 * in Korean. The fields are set only by the constructor and are read through the two getters.
 */
package com.lanrerex.diamond.tree.android.enumeration;

public enum BrowserType {
    FIREFOX("org.mozilla.firefox", "Firefox"),
    WHALE("com.naver.whale", "네이버 웨일 브라우저"),
    OPERA("com.opera.browser", "Opera 브라우저"),
    EDGE("com.microsoft.emmx", "Microsoft Edge"),
    UC("com.UCMobile.intl", "UC브라우저"),
    PUFFIN("com.cloudmosa.puffinFree", "Puffin Web Browser"),
    SAMSUNG("com.sec.android.app.sbrowser", "Samsung Internet 브라우저"),
    NAVER_APP("com.nhn.android.search", "네이버"),
    CHROME("com.android.chrome", "Chrome"),
    BING("com.microsoft.bing", "Bing"),
    DAUM("net.daum.android.daum", "다음"),
    DUCK_DUCK_GO("com.duckduckgo.mobile.android", "DuckDuckGo"),
    BRAVE("com.brave.browser", "Brave"),
    TOR("org.torproject.torbrowser", "Tor"),
    SAFARI("com.safaribrowser", "Safari"),
    IRON("org.iron.srware", "Iron"),
    EPIC("com.epic.browser", "Epic"),
    KAKAO_TALK("com.kakao.talk", "카카오톡");

    /**
     * This is the Android package identifier, which is distinct from the human-readable label held
     * in appName.
     */
    private String packageName;
    private String appName;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Enum constructors are implicitly private, so only the constant list above supplies these
     * values.
     */
    BrowserType(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }
}
