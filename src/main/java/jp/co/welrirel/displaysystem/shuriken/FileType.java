package jp.co.welrirel.displaysystem.shuriken;

/**
 * 送信ファイルMimeType種別
 */
public enum FileType {
    /** 不明なファイルタイプ */
    UNKNOWN,
    /** JPEGファイルタイプ */
    JPEG,
    /** PNGファイルタイプ */
    PNG,
    /** TIFFファイルタイプ */
    TIFF,
    /** PDFファイルタイプ */
    PDF,
    /** Excelファイルタイプ */
    Excel,
    /** Wordファイルタイプ */
    Word,
    /** PowerPointファイルタイプ */
    PowerPoint,
    /** テキストファイルタイプ */
    TEXT,
    /** MP3ファイルタイプ */
    MP3,
    /** MPEG level-2 audioファイルタイプ */
    MP2,
    /** Wavファイルタイプ */
    WAVE,
    /** MPGファイルタイプ */
    MPEG,
    /** MOVファイルタイプ */
    MOV,
    /** SWSファイルタイプ */
    SWS,
    /** SWSXファイルタイプ */
    SWSX,
    /** SWSOファイルタイプ */
    SWSO,
    /** ZIPファイルタイプ */
    ZIP;
}
