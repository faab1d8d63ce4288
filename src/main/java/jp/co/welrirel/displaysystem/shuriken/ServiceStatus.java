/*
 * States for which of two services run, plus not-installed.
 */
package jp.co.welrirel.displaysystem.shuriken;

public enum ServiceStatus {
    NO_START,        // サービスが1つも起動していない
    PENSOFT_ALIVE,        // ペンソフトサービスのみ起動している
    SUPPORT_TOOL_ALIVE,    // サポートツールのみ起動している
    ALL_ALIVE,        // 両方起動している
    NOT_INSTALL,    // ペンソフトがインストールされていない
};
