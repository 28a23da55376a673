/*
 * Stand-in for the browser's native libraries (libBrowserShell_UC, libWebCore_UC and the codec and
 * platform libraries that SharedObjectLoader installs and loads). It is an empty shared library for
 * the machine the build runs on, so that System.load succeeds; the project's native methods are
 * answered by Robolectric's instrumentation and by the Java stand-ins under stubs/src/main/java.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
