/*
 * Drives a key-card device through a ring of 1024-byte files in the directory's keycard folder.
 * Each request is written as a header sector holding the tag and a random nonce, followed by a
 * command sector encrypted with that nonce. When a reply is wanted, it is read back from the same
 * file, decrypted with the nonce and checked for the tag and, optionally, a checksum. getInstance
 * creates the shared instance, makes sure the files exist and reads the card header, which sets
 * slotCount for all later slot access. Every attempt is followed by a no-op command written to the
 * next file.
 */
package unnamed;

import android.util.Log;

import com.beldarex.sa.keycard.incomm.commandio.android.IOStream.NativeIOStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Singleton that provides reader for KeyCard dongles
 */
public final class KeyCardReader implements KeyCard {
	/**
	 * Null until getInstance fully succeeds; it is set back to null on any failure, so the next
	 * call builds it again.
	 */
	private static KeyCardReader instance = null;
	private final byte cmdReadHeader = -0x60; // command of read card header
	private final byte cmdReadSlot = -0x5F; // command of read data slot
	private final byte cmdWriteSlot = -0x50; // command of write slot
	private final byte cmdExitFlag = -0x4F;
	private final byte cmdNoop = 0; // noop
	private final int blockSize = 1024; // block size
	private final int sectorSize = 512; // sector size
	private final int bufferSize = blockSize - sectorSize; // block - sector
	private final int keyBlockSize = 16;
	private final int keyBlockCount = 2;
	/**
	 * 504 fills the 512-byte sector after the 4-byte tag and 2 command bytes, leaving 2 bytes for
	 * the checksum: 4 + 2 + 504 + 2 = 512.
	 */
	private final int maxPayload = 504; // max payload size
	private final int randomLength = 7;
	private final int keyBlockPadding = keyBlockSize;
	private final int nibbleMask = 0x0F;
	private final String magicTag = "GSiT";
	private final int headerSize = 32;
	private final int retryLimit = 100;
	private final String fileNamePattern = "kicard#?.txt";
	private final String folderName = "keycard"+ File.separator;
	private final int byteMask = 0xFF;
	private final int maxRetries = 10;
	private final int maxNameLength = 40;
	private final int nameSlot = 2;
	private final String cardLabel = "Example Token";
	private final int zeroValue = 0;
	private final int cardIdOffset = 9;
	private final int cardIdLength = 32;
	private final int maxKeyBlocks = 4;
	private final int keyIndexOffset = 4;
	/**
	 * Kept ending in File.separator by the constructor and getInstance, because buildFileName and
	 * initStorage append the folder name directly.
	 */
	private String directory = "";
	/**
	 * Number of the next command file. executeCommand and exitProtocol both advance it, and it
	 * stays in 0..254 so that it matches the files initStorage creates.
	 */
	private int counter = 0;
	/**
	 * Stays 0 until readKeyIndex reads the header, so readSlot and writeSlot reject every slot
	 * before that.
	 */
	private int slotCount = 0;
	private KeyCardReader(final String DIRECTORY) {
		if(!DIRECTORY.endsWith(File.separator))
			this.directory = DIRECTORY + File.separator;
		else
			this.directory = DIRECTORY;
	}
	/**
	 * Throws if slot is not below slotCount or if BUFFER is too short for length. It then reads a
	 * checksummed 512-byte reply and returns the number of bytes copied, or 0 on failure.
	 */
	private synchronized int readSlot(int slot, final byte[] BUFFER, int length) {

		// check ranges
		if(slot >= this.slotCount) throw new IllegalArgumentException("key index is out of range");
		if(BUFFER == null) throw new NullPointerException();
		if(length < 0 || BUFFER.length < 0 + length) throw new IndexOutOfBoundsException();

		KeyCardCommand command = new KeyCardCommand(this);
		command.cmdCode = cmdReadSlot;
		command.index = (byte) slot;
		command.payload = null;

		// A request for more than 504 bytes is cut to 504, and that smaller count is what gets
		// returned.
		if(length > maxPayload)
			length = maxPayload;

		byte[] buffer = new byte[sectorSize];
		boolean result = executeCommand(command, true, buffer);

		// The data starts after the 4-byte tag and 2 bytes, at offset 6. The largest copy ends at
		// 6 + 504 = 510, just before the checksum.
		if(result)
			System.arraycopy(buffer, magicTag.length() + 0x02, BUFFER, 0, length);

		return result ? length : zeroValue;
	}
	private synchronized int writeName(byte[] name) {
		return writeSlot(name, name.length);
	}
	/**
	 * Always writes to nameSlot, whatever the caller wants to store; writeName is its only caller
	 * here.
	 */
	private synchronized int writeSlot(final byte[] BUFFER, int length) {

		// check ranges
		if(this.nameSlot >= this.slotCount) throw new IllegalArgumentException();
		if(BUFFER == null) throw new NullPointerException();
		if(length < 0 || BUFFER.length < 0 + length) throw new IndexOutOfBoundsException();

		// prepare command
		KeyCardCommand command = new KeyCardCommand(this);
		command.cmdCode = cmdWriteSlot;
		command.index = (byte) this.nameSlot;
		if(length > maxPayload)
			length = maxPayload;
		command.payload = new byte[length];
		System.arraycopy(BUFFER, 0, command.payload, 0, length);

		// No reply is read back, so success means only that the command file and the following
		// no-op were written.
		return executeCommand(command, false, null) ? length : zeroValue;
	}
	/**
	 * Makes up to maxRetries (10) attempts, each with a fresh 7-byte nonce and the next file. A
	 * non-null buffer must be exactly 512 bytes, or no reply is ever accepted and all 10 attempts
	 * fail.
	 */
	private boolean executeCommand(final KeyCardCommand COMMAND,
			final boolean CHECKSUM, final byte[] buffer) {
		boolean result = false;
		byte[] array;
		Random generator;
		long seed;
		String filename;
		boolean isAvailable;
		byte[] temp;
		File file;

		for(int i = 0; i < maxRetries; i++) {
			// generate random IV
			generator = new SecureRandom();
			array = new byte[randomLength];
			for(int j = 0; j < array.length; j++)
				array[j] = (byte) generator.nextInt();

			// generate filename
			counter++;
			// Wraps before 255, so the sequence runs 253, 254, 0, 1, and buildFileName never sees
			// a counter it cannot format.
			if(counter >= 0x0FF) counter = 0;
			filename = buildFileName(counter);

			// execute command
			COMMAND.nonce = array;
			// A failed write still sends a no-op before the next attempt, so the device sees each
			// file followed by an exit.
			if(!writeCommandFile(filename, COMMAND)) {
				if(!exitProtocol())
					Log.d("DRMAgentText", "executeCommand-retry, exit protocol fail");
				continue;
			}
			// Write-only commands succeed as soon as the file is written.
			if(buffer == null) {
				result = true;
				break;
			}

			// read result
			temp = null;
			if (buffer != null && buffer.length == sectorSize) {
				isAvailable = false;
				file = new File(filename);
				if (file.exists() && file.canRead()) {
					if(NativeIOStream.read(buffer, filename) == sectorSize)
						isAvailable = true;
				}
				temp = isAvailable ? buffer : null;
			}

			// process result
			isAvailable = true;

			// The checks run in order: a reply was read, it decrypts with this attempt's nonce, it
			// starts with the tag, and, if requested, its checksum at offset 6 matches.
			if(temp == null)
				isAvailable = false;
			else if(!BlockCipher.decrypt(array, buffer, buffer.length))
				isAvailable = false;
			else if(new String(buffer, 0, magicTag.length()).compareTo(magicTag) != 0)
				isAvailable = false;
			else if(CHECKSUM)
				isAvailable = verifyChecksum(buffer, magicTag.length() + 2);

			// check result
			if(isAvailable) { result = true; break; }
			else if(!exitProtocol())
				Log.d("DRMAgentText", "executeCommand-retry, exit protocol fail");
		}

		// exit protocol
		if(result) {
			// Even after a valid reply, a failed closing no-op makes the whole command report
			// failure.
			if(!exitProtocol()) {
				result = false;
				Log.d("DRMAgentText", "executeCommand, exit protocol fail");
			}
		}
		return result;
	}
	/**
	 * Builds one 1024-byte file: a plain 512-byte header and an encrypted 512-byte command sector,
	 * both filled with random bytes first. It returns true only if encryption and
	 * NativeIOStream.write (returning 0) both succeed.
	 */
	private static boolean writeCommandFile(final String FILENAME, final KeyCardCommand COMMAND) {
		boolean result = false;
		boolean isAvailable = false;
		int length;
		byte[] buffer;
		byte[] block;
		byte[] array;
		byte[] temp;

		// generate random header sector
		buffer = new byte[512];
		Random generator = new SecureRandom();
		for(int i = 0; i < buffer.length; i++) {
			buffer[i] = (byte) generator.nextInt();
		}

		// add IV
		array = "GSiT".getBytes();
		System.arraycopy(array, 0x00, buffer, 0x00, array.length);
		temp = new byte[2];
		// The header carries the tag at bytes 0–3, then 0 and 100; the nonce goes at offset 0x64
		// (100), so a 7-byte nonce fills bytes 100–106.
		temp[0] = 0; // nonce offset
		temp[1] = 100; // nonce offset
		System.arraycopy(temp, 0x00, buffer, array.length + 0x00, temp.length);
		System.arraycopy(COMMAND.nonce, 0x00, buffer, 0x64, COMMAND.nonce.length);

		// generate command sector
		block = randomBytes(512);
		System.arraycopy(array, 0x00, block, 0x00, array.length);
		length = array.length;
		// The command sector repeats the tag, then holds the command code at byte 4, the slot
		// index at byte 5, and the payload from byte 6.
		block[0x00 + length + 0x00] = COMMAND.cmdCode;
		block[0x00 + length + 0x01] = COMMAND.index;
		length = length + 0x02;
		if(COMMAND.payload != null) {
			System.arraycopy(COMMAND.payload, 0x00, block, length, COMMAND.payload.length);
			isAvailable = false;
			// checksum over the 504 payload bytes, stored big-endian behind them
			if(block != null && length >= 0 && block.length >= length + 506) {
				int index = length + 506 - 2;
				short value = 0;
				for(int j = 0; j < 504; j++)
					value += (short) (block[j + length] & 0xFF);
				block[index + 0] = (byte) ((value >> 8) & 0xFF);
				block[index + 1] = (byte) (value & 0xFF);
				isAvailable = true;
			}
			if(!isAvailable) return false;
		}
		isAvailable = false;
		// Only the command sector is passed to BlockCipher.encrypt; the header with the nonce
		// stays as generated.
		if(!BlockCipher.encrypt(COMMAND.nonce, block))
			isAvailable = false;
		else {

		// write command file
		temp = new byte[buffer.length + block.length];
		System.arraycopy(buffer, 0x00, temp, 0x00, buffer.length);
		System.arraycopy(block, 0x00, temp, buffer.length, block.length);
		if(temp.length != 1024)
			isAvailable = false;
		else {
			File file = new File(FILENAME);
			// The file must already exist and be writable, so initStorage has to have created it
			// first.
			if (file.exists() && file.canWrite())
				if(NativeIOStream.write(temp, FILENAME) == 0)
					isAvailable = true;
		}

		if(isAvailable)
			result = true;
		}

		return result;
	}
	private synchronized byte[] readBlock(int blockNumber) {
		byte[] payload = new byte[maxPayload];
		// Returns the full 504 bytes or null; a short or failed read (0 bytes) never yields a
		// partial block.
		payload = readSlot(blockNumber, payload, payload.length) != payload.length ? null : payload;
		return payload;
	}
	/**
	 * The first call creates the reader, prepares the files and reads the header; any failure or
	 * exception leaves instance null and returns null. Later calls reuse the instance and ignore
	 * the directory unless it differs.
	 */
	public static synchronized KeyCardReader getInstance(final String DIRECTORY) {
		if(instance == null) {
			try {
				instance = new KeyCardReader(DIRECTORY);
				if(instance.initStorage()) {
					if(instance.readKeyIndex() == null)
						instance = null;
				} else
					instance = null;
			} catch(Exception e) {
				instance = null;
				e.printStackTrace();
			}
		} else {
			KeyCardReader current = instance;
			String dir = current.directory;
			String path = DIRECTORY;

			if(!path.endsWith(File.separator))
				path = path + File.separator;

			// Both sides end in File.separator, so "a/b" and "a/b/" count as the same directory.
			if(dir.compareTo(path) != 0) {
				final String ORIGINAL = instance.directory;
				instance.directory = DIRECTORY;
				if(!instance.directory.endsWith(File.separator))
					instance.directory = instance.directory + File.separator;
				// If the new directory yields no valid header, the old directory is restored and
				// null is returned, but the existing instance stays in place.
				if(instance.readKeyIndex() == null) {
					instance.directory = ORIGINAL;
					if(!instance.directory.endsWith(File.separator))
						instance.directory = instance.directory + File.separator;
					return null;
				}
			}
		}

		return instance;
	}
	/**
	 * Sums 0x01F8 (504) bytes from OFFSET as a wrapping 16-bit value and compares it, high byte
	 * first, with the two bytes at OFFSET + 504. This is the same layout writeCommandFile
	 * produces.
	 */
	private static boolean verifyChecksum(byte[] buffer, final int OFFSET) {
		// checksum
		boolean result = false;
		if(buffer != null && OFFSET >= 0 && buffer.length >= OFFSET + 506) {
			int index = OFFSET + 506 - 2;
			short value = 0;
			for(int j = 0; j < 0x01F8; j++)
				value += (short) (buffer[j + OFFSET] & 0xFF);

			if(buffer[index] == (byte) ((value >> 8) & 0xFF)) {
				index = index + 1;
				if(buffer[index] == (byte) (value & 0xFF)) {
					result = true;
				}
			}
		}
		return result;
	}
	private static byte[] randomBytes(final int LENGTH) {
		byte[] temp = new byte[LENGTH];
		Random generator = new SecureRandom();
		for(int i = 0; i < temp.length; i++)
			temp[i] = (byte) generator.nextInt();
		return temp;
	}
	/**
	 * The counter is written as two lowercase hex digits: 10 gives "kicard0a.txt" and 171 gives
	 * "kicardab.txt". The result is prefixed with the directory and the keycard folder.
	 */
	private String buildFileName(int counter) {
		String filename = "kicard#?.txt";
		String path = this.directory + folderName;

		if(counter <= 0x0F && counter >= 0x00)
			filename = filename.replace('#', '0').replace('?', Integer.toHexString(counter).charAt(0));
		else if(counter > 0x0F && counter <= 0x0FF) {
			String str = Integer.toHexString(counter);
			filename = filename.replace('#', str.charAt(0)).replace('?', str.charAt(1));
		}
		return this.directory + folderName + filename;
	}
	/**
	 * Also sets slotCount, which readSlot and writeSlot check against, so this must succeed before
	 * either is used.
	 */
	private synchronized byte[] readKeyIndex() {
		byte[] result = null;

		// prepare command
		KeyCardCommand command = new KeyCardCommand(this);
		command.cmdCode = cmdReadHeader;
		command.index = 0;
		command.payload = null;

		// execute command
		byte[] buffer = new byte[sectorSize];
		if(executeCommand(command, false, buffer)) {
			result = new byte[16];
			// Only bytes 16–30 are copied, so the last of the 16 returned bytes stays 0.
			System.arraycopy(buffer, 16, result, 0, 15);
			
			// number of key slots on the card
			this.slotCount = buffer[31];
			// The slot count comes from byte 31. A value of zero or above 32 makes the header
			// count as invalid, although slotCount keeps the value read.
			if(this.slotCount == 0 || this.slotCount > 32)
				result = null;
		}

		return result;
	}
	/**
	 * Sends a no-op (code 0, index 0, no payload) with its own nonce in the next file in the ring,
	 * and reports only whether the file was written.
	 */
	private boolean exitProtocol() {
		KeyCardCommand command = new KeyCardCommand(this);
		command.cmdCode = cmdNoop;
		command.index = zeroValue;
		command.payload = null;
		byte[] nonce;
		Random generator;
		long seed;
		String filename;
		nonce = new byte[randomLength];
		generator = new SecureRandom();
		for(int i = 0; i < nonce.length; i++)
			nonce[i] = (byte) generator.nextInt();

		command.nonce = nonce;
		this.counter++;
		if(this.counter >= 0x0FF) this.counter = 0;
		filename = buildFileName(counter);
		return writeCommandFile(filename, command);
	}
	private synchronized String readSerial() {
		byte[] buffer = readKeyIndex();
		return buffer == null ? "" : HexUtils.toHex(buffer);
	}
	private synchronized byte[] readCardId() {
		// Slot 0 holds the card ID as 32 bytes starting at offset 9; the 504-byte block is always
		// long enough.
		byte[] buffer = readBlock(zeroValue);
		if(buffer != null) {
			if(buffer.length > cardIdOffset + cardIdLength) {
				byte[] temp = new byte[cardIdLength];
				System.arraycopy(buffer, cardIdOffset, temp, 0,
						temp.length);
				return temp;
			}
		}
		return null;
	}
	private boolean initStorage() {
		boolean result = false;
		File dir = new File(this.directory + this.folderName);
		String filename;
		File f;
		FileOutputStream stream;

		if(!dir.exists()) {
			try {
				if(!dir.mkdir()) return result;
			} catch(Exception e) { return result; }
		}

		// Makes sure files 0..254 exist, filling only missing ones with 1024 random bytes.
		// Existing files are left untouched, and the first failed creation aborts with false.
		for(int i = 0; i < byteMask; i++) {
			filename = buildFileName(i);
			f = new File(filename);

			if(!f.exists()) {
				stream = null;
				try {
					if(!f.createNewFile()) {
						return result;
					} else {
						stream = new FileOutputStream(f);
						stream.write(randomBytes(1024));
						stream.close();
					}
				} catch(Exception e) { return result;
				} finally {
					if(stream != null) {
						try {
							stream.close();
						} catch(IOException e) { e.printStackTrace(); }
					}
				}
			}
		}
		result = true;
		return result;
	}
	/**
	 * @return KeyCard's serial number
	 */
	@Override
	public final String getSerial() {
		return readSerial();
	}
	/**
	 * @param name new name for KeyCard
	 * @return true if success
	 */
	@Override
	public final synchronized boolean setName(String name) {
		boolean result = false;
		byte[] nameBlock;
		byte[] array;

		try {
			array = name.getBytes("UTF-8");
			if(array.length > maxNameLength)
				result = false;
			else {
				// write to block
				nameBlock = new byte[maxNameLength + 1];
				System.arraycopy(array, 0, nameBlock, 0, array.length);
				// Success requires all 41 bytes to be written. A null name throws
				// NullPointerException from getBytes, which is not caught here.
				result = writeName(nameBlock) == nameBlock.length;
			}
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * @return the ID of KeyCard
	 */
	@Override
	public final String getCardId() {
		byte[] cardId = readCardId();
		return cardId != null ? HexUtils.toHex(cardId) : "";
	}
	/**
	 * @return key data 
	 */
	@Override
	public final synchronized byte[] getKey() {
		byte[] buffer = null;
		byte[] result = null;
		byte index = 0; // block index of key data
		byte blockCount = 0; // number of key blocks
		ByteBuffer byteBuffer;
		SecureBlob secureBlob = null;

		buffer = readBlock(keyIndexOffset);
		if(buffer == null) return result;

		// Byte 0 of slot 4 holds the number of key blocks, which must be 1 to 4, in slots 4
		// through 7.
		blockCount = buffer[0];
		if(blockCount <= 0 || blockCount > maxKeyBlocks)
			blockCount = 0;
		if(blockCount == 0) return result;

		byteBuffer = ByteBuffer.allocate(((int) blockCount) * maxPayload);
		// The first block gives 503 data bytes after the count byte, and each further block gives
		// 504. For a count of 2, 1007 of the 1008 buffer bytes are filled and the last stays 0.
		byteBuffer.put(buffer, 1, buffer.length - 1);

		for(int i = 1; i < blockCount; i++) {
			index++;
			buffer = readBlock(keyIndexOffset + (int) index);
			if(buffer == null) return null;
			byteBuffer.put(buffer);
		}

		try {
			secureBlob = new SecureBlob(byteBuffer.array());
			// A fresh header read supplies the 16 bytes that SecureBlob.decrypt uses to derive its
			// key.
			result = secureBlob.decrypt(readKeyIndex());
		} catch(DecryptException e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * @return current name of KeyCard
	 */
	@Override
	public final synchronized String getName() {
		byte[] array = readBlock(nameSlot);
		if(array == null)
			return "";
		int length = 0;
		while(length < maxNameLength + 1 && array[length] != 0x00) length++;
		byte[] nameBlock = new byte[length];
		System.arraycopy(array, 0, nameBlock, 0, nameBlock.length);
		String str = "";
		// A name that is not valid UTF-8 is replaced on the card by cardLabel; if that write
		// fails, an empty string is returned.
		if(!Utf8Validator.isValid(nameBlock)) {
			if (setName(cardLabel)) // name = card label
				str = cardLabel;
			else
				str = "";
		} else {
			try {
				str = new String(nameBlock, "UTF-8");
			} catch(UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
}
