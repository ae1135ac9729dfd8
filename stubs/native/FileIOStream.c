/*
 * Stand-in for libFileIOStream, the key-card device driver behind
 * com.beldarex.sa.keycard.incomm.commandio.android.IOStream.NativeIOStream. No key card is
 * attached: every write and read fails with -1, so KeyCardReader finds no card.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_beldarex_sa_keycard_incomm_commandio_android_IOStream_NativeIOStream_write
  (JNIEnv *env, jclass c, jbyteArray buf, jstring name)
{
    return -1;
}

JNIEXPORT jint JNICALL Java_com_beldarex_sa_keycard_incomm_commandio_android_IOStream_NativeIOStream_read
  (JNIEnv *env, jclass c, jbyteArray buf, jstring name)
{
    return -1;
}
