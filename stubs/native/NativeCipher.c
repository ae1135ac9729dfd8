/*
 * Stand-in for libNativeCipher, the native library com.beldarex.openssl.NativeCipher wraps:
 * a small JNI layer over OpenSSL's libcrypto AES functions, with only the natives the code calls
 * (AES_set_decrypt_key, AES_cbc_encrypt with offsets). The key schedule travels to Java and
 * back as com.beldarex.openssl.AESKey(int[] rd_key, int rounds), the layout of OpenSSL's AES_KEY.
 * The cbc call returns the number of bytes processed (its caller checks the arguments), and
 * writes the updated IV back as OpenSSL does. Input and output may be the same array.
 */
#define OPENSSL_SUPPRESS_DEPRECATED
#include <jni.h>
#include <stdlib.h>
#include <openssl/aes.h>

#define KEY_WORDS (4 * (AES_MAXNR + 1))

static jobject make_key(JNIEnv *env, jbyteArray userKey, jint bits)
{
    AES_KEY key;
    jbyte *raw = (*env)->GetByteArrayElements(env, userKey, NULL);
    int rc = AES_set_decrypt_key((const unsigned char *) raw, bits, &key);
    jclass cls;
    jintArray words;

    (*env)->ReleaseByteArrayElements(env, userKey, raw, JNI_ABORT);
    if (rc != 0)
        return NULL;
    cls = (*env)->FindClass(env, "com/beldarex/openssl/AESKey");
    words = (*env)->NewIntArray(env, KEY_WORDS);
    (*env)->SetIntArrayRegion(env, words, 0, KEY_WORDS, (const jint *) key.rd_key);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "([II)V"), words, (jint) key.rounds);
}

/* Copies an AESKey back into an AES_KEY. */
static void read_key(JNIEnv *env, jobject jkey, AES_KEY *key)
{
    jclass cls = (*env)->GetObjectClass(env, jkey);
    jintArray words = (jintArray) (*env)->GetObjectField(env, jkey, (*env)->GetFieldID(env, cls, "rd_key", "[I"));

    (*env)->GetIntArrayRegion(env, words, 0, KEY_WORDS, (jint *) key->rd_key);
    key->rounds = (*env)->GetIntField(env, jkey, (*env)->GetFieldID(env, cls, "rounds", "I"));
}

static jint cbc(JNIEnv *env, jbyteArray in, jint inOfs, jint len, jbyteArray out, jint outOfs,
                jobject jkey, jbyteArray jiv, jint enc)
{
    AES_KEY key;
    unsigned char iv[AES_BLOCK_SIZE];
    unsigned char *buf = malloc(len > 0 ? len : 1);

    if (buf == NULL)
        return -1;
    read_key(env, jkey, &key);
    (*env)->GetByteArrayRegion(env, in, inOfs, len, (jbyte *) buf);
    (*env)->GetByteArrayRegion(env, jiv, 0, AES_BLOCK_SIZE, (jbyte *) iv);
    AES_cbc_encrypt(buf, buf, (size_t) len, &key, iv, enc ? AES_ENCRYPT : AES_DECRYPT);
    (*env)->SetByteArrayRegion(env, out, outOfs, len, (const jbyte *) buf);
    (*env)->SetByteArrayRegion(env, jiv, 0, AES_BLOCK_SIZE, (const jbyte *) iv);
    free(buf);
    return len;
}

JNIEXPORT jobject JNICALL Java_com_beldarex_openssl_NativeCipher_AES_1set_1decrypt_1key
  (JNIEnv *env, jclass c, jbyteArray userKey, jint bits)
{
    return make_key(env, userKey, bits);
}

JNIEXPORT jint JNICALL Java_com_beldarex_openssl_NativeCipher_AES_1cbc_1encrypt___3BII_3BILcom_beldarex_openssl_AESKey_2_3BI
  (JNIEnv *env, jclass c, jbyteArray in, jint inOfs, jint len, jbyteArray out, jint outOfs, jobject key, jbyteArray iv, jint enc)
{
    return cbc(env, in, inOfs, len, out, outOfs, key, iv, enc);
}
