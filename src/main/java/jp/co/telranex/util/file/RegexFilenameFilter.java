package jp.co.telranex.util.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * regex でファイル名フィルタのクラス<br>
 * @see FilenameFilter
 *
 */
public class RegexFilenameFilter implements FilenameFilter {

    /**
     * 正規表現<br>
     */
    String  pattern;
    /**
     * 正規表現のフィルタ<br>
     */
    Pattern ptn;

    /**
     * コンストラクタ<br>
     *
     */
    protected RegexFilenameFilter(){
    }

    /**
     * コンストラクタ<br>
     *
     * @param pattern 正規表現
     */
    public RegexFilenameFilter( String pattern ){
        this.setPattern( pattern );
    }

    /**
     * フィルターの正規表現のパターンを設定<br>
     *
     * @param pattern 設定する正規表現のパターン
     */
    public void setPattern( String pattern ){
        this.pattern = pattern;
        // Compiled once here so accept does not recompile for each file. An invalid pattern throws
        // PatternSyntaxException.
        this.ptn = Pattern.compile( pattern );
    }

    /**
     * フィルターの正規表現のパターンを返す<br>
     *
     * @return フィルターの正規表現のパターン
     */
    public  String  getPattern(){
        return  this.pattern;
    }

    /**
     * 対象ファイル名に一致するかチェックする<br>
     *
     * @param path ファイルが存在するフォルダ
     * @param name 対象ファイル名
     * @return 一致するときは true
     */
    @Override
    public boolean accept(File path, String name) {
        // matches() needs the whole name to match, not a part, and the folder is not used. After
        // the no-arg constructor, setPattern must be called first.
        boolean bRet = this.ptn.matcher( name ).matches();
        return  bRet;
    }
}
