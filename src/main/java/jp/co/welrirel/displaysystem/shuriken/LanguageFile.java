/*
 * Enum mapping each supported language to a text file name. toString returns that name, so JA
 * gives "ja.txt".
 */
package jp.co.welrirel.displaysystem.shuriken;

enum LanguageFile
{
	EN("en.txt"),JA("ja.txt"),ZHCN("zhCN.txt"),RU("ru.txt"),ES("es.txt"),FR("fr.txt"),DE("de.txt"),IT("it.txt"),NL("nl.txt"),PTBR(
			"ptBR.txt"),ZHTW("zhTW.txt");

  private final String fileName;

  private LanguageFile(String paramString)
  {
    this.fileName = paramString;
  }

  public String toString()
  {
    return this.fileName;
  }
}
