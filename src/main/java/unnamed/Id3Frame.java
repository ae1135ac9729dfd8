package unnamed;

/**
 * One ID3v2 frame: its 4-char id and its body bytes.
 */
public final class Id3Frame {
	public String id;
	public byte[] data;
	public int size;
}
