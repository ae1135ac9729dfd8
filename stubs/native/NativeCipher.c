/*
 * Stand-in for libNativeCipher, the native library com.beldarex.openssl.NativeCipher wraps:
 * a small JNI layer over OpenSSL's libcrypto AES functions, with only the natives the code calls
 * (AES_set_decrypt_key, AES_cbc_encrypt with offsets). The key schedule travels to Java and
 * back as com.beldarex.openssl.AESKey(int[] rd_key, int rounds), the layout of OpenSSL's AES_KEY.
 * The cbc call returns the number of bytes processed, or -1 on bad arguments, and writes the
 * updated IV back as OpenSSL does. Input and output may be the same array.
 */
#define OPENSSL_SUPPRESS_DEPRECATED
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/aes.h>

#define KEY_WORDS (4 * (AES_MAXNR + 1))

static jobject make_key(JNIEnv *env, jbyteArray userKey, jint bits)
{
    AES_KEY key;
    unsigned char raw[32];
    jsize len;
    int rc;
    jclass cls;
    jmethodID ctor;
    jintArray words;

    if (userKey == NULL)
        return NULL;
    len = (*env)->GetArrayLength(env, userKey);
    if (bits < 0 || bits / 8 > len || len > (jsize) sizeof(raw))
        return NULL;
    (*env)->GetByteArrayRegion(env, userKey, 0, len, (jbyte *) raw);
    memset(&key, 0, sizeof(key));
    rc = AES_set_decrypt_key(raw, bits, &key);
    memset(raw, 0, sizeof(raw));
    if (rc != 0)
        return NULL;
    cls = (*env)->FindClass(env, "com/beldarex/openssl/AESKey");
    if (cls == NULL)
        return NULL;
    ctor = (*env)->GetMethodID(env, cls, "<init>", "([II)V");
    words = (*env)->NewIntArray(env, KEY_WORDS);
    if (ctor == NULL || words == NULL)
        return NULL;
    (*env)->SetIntArrayRegion(env, words, 0, KEY_WORDS, (const jint *) key.rd_key);
    rc = key.rounds;
    memset(&key, 0, sizeof(key));
    return (*env)->NewObject(env, cls, ctor, words, (jint) rc);
}

/* Copies an AESKey back into an AES_KEY; returns 0 on success. */
static int read_key(JNIEnv *env, jobject jkey, AES_KEY *key)
{
    jclass cls;
    jfieldID fwords, frounds;
    jintArray words;

    if (jkey == NULL)
        return -1;
    cls = (*env)->GetObjectClass(env, jkey);
    fwords = (*env)->GetFieldID(env, cls, "rd_key", "[I");
    frounds = (*env)->GetFieldID(env, cls, "rounds", "I");
    if (fwords == NULL || frounds == NULL)
        return -1;
    words = (jintArray) (*env)->GetObjectField(env, jkey, fwords);
    if (words == NULL || (*env)->GetArrayLength(env, words) != KEY_WORDS)
        return -1;
    (*env)->GetIntArrayRegion(env, words, 0, KEY_WORDS, (jint *) key->rd_key);
    key->rounds = (*env)->GetIntField(env, jkey, frounds);
    return 0;
}

static int in_bounds(JNIEnv *env, jbyteArray a, jint ofs, jint len)
{
    return a != NULL && ofs >= 0 && len >= 0 && ofs <= (*env)->GetArrayLength(env, a) - len;
}

static jint cbc(JNIEnv *env, jbyteArray in, jint inOfs, jint len, jbyteArray out, jint outOfs,
                jobject jkey, jbyteArray jiv, jint enc)
{
    AES_KEY key;
    unsigned char iv[AES_BLOCK_SIZE];
    unsigned char *buf;

    if (!in_bounds(env, in, inOfs, len) || !in_bounds(env, out, outOfs, len)
            || jiv == NULL || (*env)->GetArrayLength(env, jiv) < AES_BLOCK_SIZE || read_key(env, jkey, &key) != 0)
        return -1;
    buf = malloc(len > 0 ? len : 1);
    if (buf == NULL)
        return -1;
    (*env)->GetByteArrayRegion(env, in, inOfs, len, (jbyte *) buf);
    (*env)->GetByteArrayRegion(env, jiv, 0, AES_BLOCK_SIZE, (jbyte *) iv);
    AES_cbc_encrypt(buf, buf, (size_t) len, &key, iv, enc ? AES_ENCRYPT : AES_DECRYPT);
    (*env)->SetByteArrayRegion(env, out, outOfs, len, (const jbyte *) buf);
    (*env)->SetByteArrayRegion(env, jiv, 0, AES_BLOCK_SIZE, (const jbyte *) iv);
    memset(&key, 0, sizeof(key));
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
