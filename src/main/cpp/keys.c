// The native "keys" library: gives the app its backend's base URL and the withdrawal key parameter,
// both set when the library is built (BASE_URL, KEY_PARAM, KEY).
#include <jni.h>

static jstring text(JNIEnv *env, const char *value) {
    return (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL Java_com_brinero_inu_splash_Baseuurl(JNIEnv *env, jclass cls) {
    return text(env, BASE_URL);
}

JNIEXPORT jstring JNICALL Java_com_brinero_inu_fragments_Home_Baseuurl(JNIEnv *env, jclass cls) {
    return text(env, BASE_URL);
}

JNIEXPORT jstring JNICALL Java_com_brinero_inu_withdrawal_Baseuurl(JNIEnv *env, jclass cls) {
    return text(env, BASE_URL);
}

JNIEXPORT jstring JNICALL Java_com_brinero_inu_withdrawal_Baseparam(JNIEnv *env, jclass cls) {
    return text(env, KEY_PARAM);
}

JNIEXPORT jstring JNICALL Java_com_brinero_inu_withdrawal_Baseapof(JNIEnv *env, jclass cls) {
    return text(env, KEY);
}
