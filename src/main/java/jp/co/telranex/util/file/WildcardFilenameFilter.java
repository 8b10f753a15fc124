/*
 * Turns a shell-style wildcard into a regex for RegexFilenameFilter, which must match the whole
 * file name.
 */
package jp.co.telranex.util.file;

/**
 * Wildcard でファイル名フィルタのクラス<br>
 * @see RegexFilenameFilter
 *
 */
public class WildcardFilenameFilter extends RegexFilenameFilter {

    /**
     * コンストラクタ<br>
     *
     */
    protected WildcardFilenameFilter(){
    }

    /**
     * コンストラクタ<br>
     *
     * @param pattern ワイルドカード
     */
    public WildcardFilenameFilter( String pattern ){
        super( pattern );
    }

    /**
     * フィルターの正規表現のワイルドカードに変換<br>
     *
     * @param pattern ワイルドカード
     */

    @Override
    public void setPattern( String pattern ){
        String buf = pattern;
        // Dots are escaped first, otherwise the dots in ".*" and "." would be escaped too; "*.txt"
        // becomes ".*\.txt". Other regex characters pass through unchanged.
        buf = buf.replace( ".", "\\." );
        buf = buf.replace( "*", ".*" );
        buf = buf.replace( "?", "." );
        super.setPattern( buf );
    }
}
