/*
 * Stand-in for libQUAVILIN, the pin-pad SDK's native part, which can't be had: the native methods
 * of quavilin.RBA_API and nothing more. It keeps parameters (ids 0 to 347), attributes (ids 0 to
 * 9) and log levels; it connects and receives through platform_adapter (NetworkAdapter for
 * TCPIP_INTERFACE, BluetoothAdapter otherwise). ProcessMessage reads one message framed as
 *   STX, a two-digit message id, '.', the fields separated by FS, ETX, LRC
 * (LRC: the XOR of every byte after STX up to and including ETX) within the timeout, keeps its
 * fields in RAW_PINPAD_RESPONSE_DATA and hands its id to RBA_API.InvokeEventHandler; bytes received
 * after the message wait for the next call.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define RESULT_SUCCESS 0
#define RESULT_ERROR_NOT_INITIALIZED (-50)
#define RESULT_ERROR_IO_COMMUNICATION (-100)
#define RESULT_ERROR_TIMEOUT (-101)
#define RESULT_ERROR_NOT_CONNECTED (-103)
#define RESULT_ERROR_ALREADY_CONNECTED (-104)
#define RESULT_ERROR_PARAMETER (-152)

#define PARAMETER_COUNT 348          /* Msg_Identifiers: ids 0 to RAW_PINPAD_RESPONSE_DATA */
#define RAW_PINPAD_RESPONSE_DATA 347
#define ATTRIBUTE_COUNT 10           /* AttributeCodes.ATTRIBUTE_LAST */
#define TCPIP_INTERFACE 0
#define MODULE_COUNT 16
#define MESSAGE_SIZE 4096
#define STX 0x02
#define ETX 0x03

static int initialized;
static char *parameters[PARAMETER_COUNT];
static char *attributes[ATTRIBUTE_COUNT];
static char *lastValue;
static jobject adapter;              /* the connected platform_adapter object */
static int overTcpip;                /* whether adapter is a NetworkAdapter */
static unsigned char pending[MESSAGE_SIZE]; /* received and not yet handed on */
static int pendingLength;
static int connectTimeout = 5000;    /* milliseconds */
static int messageCallBack, logCallBack;
static int defaultLogLevel = -1;     /* LTL_NONE */
static char moduleNames[MODULE_COUNT][64];
static int moduleLevels[MODULE_COUNT];
static int moduleCount;

static void keep(char **slot, const char *value) {
    free(*slot);
    *slot = value ? strdup(value) : NULL;
}

/* The Java string as UTF-8, in a buffer the caller frees. */
static char *text(JNIEnv *env, jstring string) {
    const char *utf = (*env)->GetStringUTFChars(env, string, NULL);
    char *copy = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, string, utf);
    return copy;
}

static void clearAll(void) {
    for (int i = 0; i < PARAMETER_COUNT; i++) keep(&parameters[i], NULL);
    for (int i = 0; i < ATTRIBUTE_COUNT; i++) keep(&attributes[i], NULL);
    keep(&lastValue, NULL);
    moduleCount = 0;
    defaultLogLevel = -1;
    messageCallBack = logCallBack = 0;
}

static int callAdapter(JNIEnv *env, const char *method, const char *signature, ...) {
    va_list args;
    va_start(args, signature);
    jmethodID id = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, adapter), method, signature);
    jint result = (*env)->CallIntMethodV(env, adapter, id, args);
    va_end(args);
    return result;
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_QUAVILIN_1Initialize(JNIEnv *env, jclass api) {
    clearAll();
    initialized = 1;
    return RESULT_SUCCESS;
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_Disconnect(JNIEnv *env, jclass api) {
    if (!initialized) return RESULT_ERROR_NOT_INITIALIZED;
    if (!adapter) return RESULT_ERROR_NOT_CONNECTED;
    int result = callAdapter(env, "Disconnect", "()I");
    (*env)->DeleteGlobalRef(env, adapter);
    adapter = NULL;
    pendingLength = 0;
    return result;
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_QUAVILIN_1Shutdown(JNIEnv *env, jclass api) {
    if (!initialized) return RESULT_ERROR_NOT_INITIALIZED;
    if (adapter) Java_quavilin_RBA_1API_Disconnect(env, api);
    clearAll();
    initialized = 0;
    return RESULT_SUCCESS;
}

/* Keeps a copy of the slot's value for the *_String call that follows. */
static jint get(char **slots, int count, jint id) {
    if (!initialized) return RESULT_ERROR_NOT_INITIALIZED;
    if (id < 0 || id >= count) return RESULT_ERROR_PARAMETER;
    keep(&lastValue, slots[id] ? slots[id] : "");
    return RESULT_SUCCESS;
}

static jint set(JNIEnv *env, char **slots, int count, jint id, jstring value, int append) {
    if (!initialized) return RESULT_ERROR_NOT_INITIALIZED;
    if (id < 0 || id >= count || value == NULL) return RESULT_ERROR_PARAMETER;
    char *added = text(env, value);
    if (append && slots[id]) {
        char *joined = malloc(strlen(slots[id]) + strlen(added) + 1);
        strcpy(joined, slots[id]);
        strcat(joined, added);
        free(added);
        added = joined;
    }
    free(slots[id]);
    slots[id] = added;
    return RESULT_SUCCESS;
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_Get_1Param(JNIEnv *env, jclass api, jint id) {
    return get(parameters, PARAMETER_COUNT, id);
}

JNIEXPORT jstring JNICALL Java_quavilin_RBA_1API_Get_1Param_1String(JNIEnv *env, jclass api) {
    return (*env)->NewStringUTF(env, lastValue ? lastValue : "");
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_SetParam(JNIEnv *env, jclass api, jint id, jstring value) {
    return set(env, parameters, PARAMETER_COUNT, id, value, 0);
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_AddParam(JNIEnv *env, jclass api, jint id, jstring value) {
    return set(env, parameters, PARAMETER_COUNT, id, value, 1);
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_ResetParam(JNIEnv *env, jclass api, jint id) {
    if (!initialized) return RESULT_ERROR_NOT_INITIALIZED;
    if (id < 0 || id >= PARAMETER_COUNT) return RESULT_ERROR_PARAMETER;
    keep(&parameters[id], NULL);
    return RESULT_SUCCESS;
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_Get_1Attribute(JNIEnv *env, jclass api, jint id) {
    return get(attributes, ATTRIBUTE_COUNT, id);
}

JNIEXPORT jstring JNICALL Java_quavilin_RBA_1API_Get_1Attribute_1String(JNIEnv *env, jclass api) {
    return Java_quavilin_RBA_1API_Get_1Param_1String(env, api);
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_SetAttribute(JNIEnv *env, jclass api, jint id, jstring value) {
    return set(env, attributes, ATTRIBUTE_COUNT, id, value, 0);
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_Get_1Connection_1Status(JNIEnv *env, jclass api) {
    return adapter != NULL;
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_SetCommTimeouts(JNIEnv *env, jclass api, jobject timeouts) {
    if (!initialized) return RESULT_ERROR_NOT_INITIALIZED;
    if (timeouts == NULL) return RESULT_ERROR_PARAMETER;
    connectTimeout = (*env)->GetIntField(env, timeouts, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, timeouts), "connectTimeOut", "I"));
    return RESULT_SUCCESS;
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_Connect(JNIEnv *env, jclass api, jobject settings) {
    if (!initialized) return RESULT_ERROR_NOT_INITIALIZED;
    if (adapter) return RESULT_ERROR_ALREADY_CONNECTED;
    if (settings == NULL) return RESULT_ERROR_PARAMETER;
    jclass settingsClass = (*env)->GetObjectClass(env, settings);
    overTcpip = (*env)->GetIntField(env, settings, (*env)->GetFieldID(env, settingsClass, "Interface_id", "I")) == TCPIP_INTERFACE;
    jclass adapterClass = (*env)->FindClass(env, overTcpip ? "platform_adapter/NetworkAdapter" : "platform_adapter/BluetoothAdapter");
    adapter = (*env)->NewGlobalRef(env, (*env)->NewObject(env, adapterClass, (*env)->GetMethodID(env, adapterClass, "<init>", "()V")));
    int result;
    if (overTcpip) {
        jstring address = (*env)->GetObjectField(env, settings, (*env)->GetFieldID(env, settingsClass, "IP_Address", "Ljava/lang/String;"));
        jstring port = (*env)->GetObjectField(env, settings, (*env)->GetFieldID(env, settingsClass, "Port_Num", "Ljava/lang/String;"));
        if (address == NULL || port == NULL) {
            result = RESULT_ERROR_PARAMETER;
        } else {
            char *portText = text(env, port);
            result = callAdapter(env, "Connect", "(Ljava/lang/String;II)I", address, atoi(portText), connectTimeout);
            free(portText);
        }
    } else {
        result = callAdapter(env, "Connect", "()I");
    }
    if (result != RESULT_SUCCESS) {
        (*env)->DeleteGlobalRef(env, adapter);
        adapter = NULL;
    }
    return result;
}

JNIEXPORT jstring JNICALL Java_quavilin_RBA_1API_GetVersion(JNIEnv *env, jclass api) {
    return (*env)->NewStringUTF(env, "QUAVILIN stand-in 1.0");
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_SetMessageCallBack(JNIEnv *env, jclass api) {
    if (!initialized) return RESULT_ERROR_NOT_INITIALIZED;
    messageCallBack = 1;
    return RESULT_SUCCESS;
}

static long long millis(void) {
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    return now.tv_sec * 1000LL + now.tv_nsec / 1000000;
}

/* The length of the first frame in pending whose ETX and LRC are in, or 0. */
static int frameLength(void) {
    for (int i = 1; i + 1 < pendingLength; i++) {
        if (pending[i] == ETX) return i + 2;
    }
    return 0;
}

/*
 * Reads through the adapter until a frame is whole, the adapter fails or time runs out; over TCP/IP
 * the socket waits no longer than the time left.
 */
JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_ProcessMessage(JNIEnv *env, jclass api, jint timeoutSecs) {
    if (!initialized) return RESULT_ERROR_NOT_INITIALIZED;
    if (!adapter) return RESULT_ERROR_NOT_CONNECTED;
    long long end = millis() + timeoutSecs * 1000LL;
    int length;
    while ((length = frameLength()) == 0) {
        long long left = end - millis();
        if (left <= 0) return RESULT_ERROR_TIMEOUT;
        if (overTcpip) {
            jobject socket = (*env)->GetObjectField(env, adapter,
                    (*env)->GetFieldID(env, (*env)->GetObjectClass(env, adapter), "socket", "Ljava/net/Socket;"));
            (*env)->CallVoidMethod(env, socket, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, socket), "setSoTimeout", "(I)V"), (jint) left);
        }
        int received = callAdapter(env, "Receive", "()I");
        if (received < 0) return millis() >= end ? RESULT_ERROR_TIMEOUT : RESULT_ERROR_IO_COMMUNICATION;
        jbyteArray data = (*env)->CallObjectMethod(env, adapter,
                (*env)->GetMethodID(env, (*env)->GetObjectClass(env, adapter), "GetReceivedData", "()[B"));
        if (pendingLength + received > MESSAGE_SIZE) {
            pendingLength = 0;
            return RESULT_ERROR_TIMEOUT;
        }
        (*env)->GetByteArrayRegion(env, data, 0, received, (jbyte *) pending + pendingLength);
        pendingLength += received;
    }
    unsigned char frame[MESSAGE_SIZE];
    memcpy(frame, pending, length);
    pendingLength -= length;
    memmove(pending, pending + length, pendingLength);
    unsigned char lrc = 0;
    for (int i = 1; i < length - 1; i++) lrc ^= frame[i];
    if (frame[0] != STX || length < 6 || frame[3] != '.' || lrc != frame[length - 1]) return RESULT_ERROR_TIMEOUT;
    int messageId = (frame[1] - '0') * 10 + (frame[2] - '0');
    frame[length - 2] = 0;
    keep(&parameters[RAW_PINPAD_RESPONSE_DATA], (char *) frame + 4);
    if (messageCallBack) {
        (*env)->CallStaticVoidMethod(env, api, (*env)->GetStaticMethodID(env, api, "InvokeEventHandler", "(I)V"), messageId);
    }
    return RESULT_SUCCESS;
}

JNIEXPORT void JNICALL Java_quavilin_RBA_1API_SetLogCallBack(JNIEnv *env, jclass api) {
    logCallBack = 1;
}

JNIEXPORT void JNICALL Java_quavilin_RBA_1API_SetDefaultLogLevel(JNIEnv *env, jclass api, jint level) {
    defaultLogLevel = level;
}

JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_SetModuleLogLevel(JNIEnv *env, jclass api, jstring module, jint level) {
    if (module == NULL) return RESULT_ERROR_PARAMETER;
    char *name = text(env, module);
    int i = 0;
    while (i < moduleCount && strcmp(moduleNames[i], name) != 0) i++;
    if (i == MODULE_COUNT || strlen(name) >= sizeof moduleNames[0]) {
        free(name);
        return RESULT_ERROR_PARAMETER;
    }
    strcpy(moduleNames[i], name);
    moduleLevels[i] = level;
    if (i == moduleCount) moduleCount++;
    free(name);
    return RESULT_SUCCESS;
}

/* Logged when the message's level is within the module's level (or the default one). */
JNIEXPORT jint JNICALL Java_quavilin_RBA_1API_LogOut(JNIEnv *env, jclass api, jstring module, jint level, jstring data) {
    static const char *levelNames[] = { "ERROR", "WARNING", "INFO", "TRACE", "DEBUG" };
    if (module == NULL || data == NULL || level < 0 || level > 4) return RESULT_ERROR_PARAMETER;
    char *name = text(env, module);
    char *line = text(env, data);
    int allowed = defaultLogLevel;
    for (int i = 0; i < moduleCount; i++) {
        if (strcmp(moduleNames[i], name) == 0) allowed = moduleLevels[i];
    }
    if (logCallBack && level <= allowed) {
        char *entry = malloc(strlen(name) + strlen(line) + 16);
        sprintf(entry, "%s %s: %s", levelNames[level], name, line);
        (*env)->CallStaticVoidMethod(env, api, (*env)->GetStaticMethodID(env, api, "LogOutCallBack", "(Ljava/lang/String;)V"),
                (*env)->NewStringUTF(env, entry));
        free(entry);
    }
    free(name);
    free(line);
    return RESULT_SUCCESS;
}
