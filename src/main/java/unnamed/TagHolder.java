package unnamed;

/**
 * Used to pull an arbitrary tag ( pattern of <xxxx><\xxxx> 
 * out of text file data.
 * 
 *
 */
public final class TagHolder{
	/**
	 * The caller or the finder sets tagName, and tagValue receives the extracted text.
	 */
	String tagName = null;
	String tagValue = null;
};
