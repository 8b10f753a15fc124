package jp.co.telranex.util.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URI;

/**
 * File の独自拡張<br>
 *
 */
public class CmnFile extends File {

    /**
     * シリアルバージョンUID<br>
     */
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ<br>
     *
     * @param file ファイルのパス
     */
    public CmnFile(String file) {
        super(file);
    }
    /**
     * コンストラクタ<br>
     *
     * @param parent 親フォルダ
     * @param child 子ファイル＋フォルダ
     */
    public CmnFile(File parent, String child) {
        super(parent, child);
    }
    /**
     * コンストラクタ<br>
     *
     * @param parent 親フォルダ
     * @param child 子ファイル＋フォルダ
     */
    public CmnFile(String parent, String child) {
        super(parent, child);
    }
    /**
     * コンストラクタ<br>
     *
     * @param uri ファイルのパスを表すURI
     */
    public CmnFile(URI uri) {
        super(uri);
    }

    /**
     * ファイルコピー<br>
     *
     * @param dest コピー先
     * @throws Exception 不正なファイルパスの場合
     */
    public void copyTo(File dest) throws Exception{
        // Copies as text: FileReader and FileWriter use the platform default charset. The
        // destination is created or truncated before the source is opened.
        // Both are closed on every path, also when the source is missing or a read or write fails.
        try (FileWriter out = new FileWriter(dest);
                BufferedReader rd = new BufferedReader(new FileReader(this))) {
    	    // Copies in chunks of up to 10240 characters.
    	    char[]  buf = new char[10240];
    	    while (true) {
    		    int nRet = rd.read( buf );
    		    // read returns -1 at end of file, which ends the loop.
    		    if ( nRet <= 0) {
    			    break;
    		    }
        	    out.write( buf, 0, nRet );
    	    }
    	    out.flush();
        }
    }
}
