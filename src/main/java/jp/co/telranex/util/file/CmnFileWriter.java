package jp.co.telranex.util.file;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * 文字コード指定ファイルライタ<br>
 *
 */
public class CmnFileWriter {
	/**
	 * PrintWriter
	 */
	PrintWriter writer;

	/**
	 * オープン<br>
	 *
	 * @param absolutePath	絶対パス
	 * @throws IOException  IO例外
	 */
	public void open( String absolutePath ) throws IOException {
		// FileWriter uses the platform default charset and truncates an existing file.
		FileWriter	w =
                new FileWriter(
                    absolutePath
                );
		writer =
                new PrintWriter(
                    new BufferedWriter(
                    	w
                    )
                );
    }
    
	/**
	 * 文字セット作成<br>
	 *
	 * @param charsetName	文字セット名
	 * @return	文字セット
	 */
	public Charset	createCharset( String charsetName ) throws Exception{
		return Charset.forName(charsetName);
    }

	
	/**
     * 文字列をそのまま出力<br>
     *
     * @param text	文字列
     */
	public void	write( String	text ) throws IOException{
    	writer.write( text );
    }

	/**
     * 文字列を改行出力<br>
     *
     * @param text	文字列
     */
    public void println( String text ) throws IOException, Exception{
    	writer.write( text );
    	writer.write("\n");
    }
    
	/**
     * 文字列を改行出力<br>
     *
     * @param text	文字列
     * @param charsetName	文字セット名
     */
    public void println( String text, String charsetName ) throws IOException, Exception{
    	// An empty charset name skips the conversion and writes the text unchanged.
    	if ( charsetName.length() <= 0 ) {
    		println( text );
    		return;
    	}
    	Charset	charset = createCharset( charsetName );
		// Encoding to the named charset and decoding back turns characters that charset cannot
		// represent into its replacement before the escaping below.
		byte[] b = text.getBytes(charset.name());
		ByteBuffer bBuff = ByteBuffer.wrap(b);

		CharsetDecoder	decoder = charset.newDecoder();
		CharBuffer	textChars = decoder.decode(bBuff);

		Charset	utfCharset = createCharset("UTF-16LE");
		CharsetEncoder	encoder = utfCharset.newEncoder();
		ByteBuffer	utfBytes = encoder.encode(textChars);
		byte[] newText = utfBytes.array();
		StringBuilder convertText = new StringBuilder();

		int	n =	newText.length;
		// UTF-16LE gives two bytes per char, low byte first, so each two-byte step hands one char
		// to getString.
		for (int i = 0; i < n; i += 2){
			convertText.append( getString(newText, i) );
		}
		writer.write( convertText.toString() );
		writer.write( "\n" );
    }

    /**
     * バイトで数値となっているものを文字にするので、表示や比較によって見た目で文字とずれることがある<br>
     *
     * @param b			ＵＴＦー１６
     * @param offset 	位置
     */
	public	String	getString(byte[] b, int offset) throws Exception{
		if (b[offset+1] == 0) {
			return new String(b, offset, 1, "ISO-8859-1");
		}

		String b0 = Integer.toHexString(b[offset+1] & 0x00ff);
		String b1 = Integer.toHexString(b[offset] & 0x00ff);

		// Each hex part is left-padded to two digits, so a byte of 0x5 becomes "05".
		return "\\u" + ( "00".substring(0, 2 - b0.length())) + b0 + ( "00".substring(0, 2 - b1.length())) + b1;
	}

    /**
     * クローズ<br>
     *
     */
    public void close() throws IOException{
    	writer.close();
    }
}
