/*
 * sdsjni: DeviceManager と CmnEditor のネイティブ実装 (Linux)。
 * ドライブ・メモリ・CPU・プロセスの情報はマウント表、statvfs と /proc から読み、
 * Java オブジェクトのフィールドへ設定する。
 */
#include <jni.h>
#include <ctype.h>
#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <mntent.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <wordexp.h>
#include <sys/statvfs.h>
#include <sys/utsname.h>
#include <sys/wait.h>

extern char **environ;

#define PKG "jp/co/telranex/util/device/"

/* ファイル全体を読み込む (NUL 終端付き、呼び出し側で free)。失敗時は NULL */
static char *readAll(const char *path, size_t *plen)
{
	int fd = open(path, O_RDONLY);
	if (fd < 0)
		return NULL;
	size_t cap = 4096, len = 0;
	char *buf = malloc(cap);
	ssize_t n = 0;
	while (buf && (n = read(fd, buf + len, cap - len - 1)) > 0) {
		len += n;
		if (len + 1 == cap)
			buf = realloc(buf, cap *= 2);
	}
	close(fd);
	if (buf == NULL || n < 0) {
		free(buf);
		return NULL;
	}
	buf[len] = '\0';
	if (plen)
		*plen = len;
	return buf;
}

/* "key:" で始まる行の数値 (無い場合は 0) */
static long long keyValue(const char *buf, const char *key)
{
	size_t len = strlen(key);
	for (const char *p = buf; p; p = strchr(p, '\n')) {
		if (*p == '\n')
			p++;
		if (strncmp(p, key, len) == 0 && p[len] == ':')
			return strtoll(p + len + 1, NULL, 10);
	}
	return 0;
}

/* バイト列から既定の文字セットで String を作る */
static jstring newString(JNIEnv *env, const char *s)
{
	if (s == NULL)
		return NULL;
	size_t len = strlen(s);
	jclass cls = (*env)->FindClass(env, "java/lang/String");
	jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([B)V");
	jbyteArray bytes = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *)s);
	jstring str = (*env)->NewObject(env, cls, ctor, bytes);
	(*env)->DeleteLocalRef(env, bytes);
	(*env)->DeleteLocalRef(env, cls);
	return str;
}

/* String を既定の文字セットでバイト列にする (NUL 終端付き、呼び出し側で free) */
static char *getBytes(JNIEnv *env, jstring s)
{
	if (s == NULL)
		return NULL;
	jclass cls = (*env)->FindClass(env, "java/lang/String");
	jmethodID mid = (*env)->GetMethodID(env, cls, "getBytes", "()[B");
	jbyteArray bytes = (*env)->CallObjectMethod(env, s, mid);
	jsize len = (*env)->GetArrayLength(env, bytes);
	char *buf = malloc(len + 1);
	(*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *)buf);
	buf[len] = '\0';
	(*env)->DeleteLocalRef(env, bytes);
	(*env)->DeleteLocalRef(env, cls);
	return buf;
}

static jobject newObject(JNIEnv *env, const char *name)
{
	jclass cls = (*env)->FindClass(env, name);
	jobject obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
	(*env)->DeleteLocalRef(env, cls);
	return obj;
}

static jfieldID field(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	jfieldID id = (*env)->GetFieldID(env, cls, name, sig);
	(*env)->DeleteLocalRef(env, cls);
	return id;
}

static void setInt(JNIEnv *env, jobject obj, const char *name, jint v)
{
	(*env)->SetIntField(env, obj, field(env, obj, name, "I"), v);
}

static void setLong(JNIEnv *env, jobject obj, const char *name, jlong v)
{
	(*env)->SetLongField(env, obj, field(env, obj, name, "J"), v);
}

static void setDouble(JNIEnv *env, jobject obj, const char *name, jdouble v)
{
	(*env)->SetDoubleField(env, obj, field(env, obj, name, "D"), v);
}

static void setString(JNIEnv *env, jobject obj, const char *name, const char *v)
{
	jstring s = newString(env, v);
	(*env)->SetObjectField(env, obj, field(env, obj, name, "Ljava/lang/String;"), s);
	if (s)
		(*env)->DeleteLocalRef(env, s);
}

/* 集めたオブジェクトを配列にする (各ローカル参照は解放する) */
static jobjectArray toArray(JNIEnv *env, const char *name, jobject *objs, int n)
{
	jclass cls = (*env)->FindClass(env, name);
	jobjectArray arr = (*env)->NewObjectArray(env, n, cls, NULL);
	for (int i = 0; i < n; i++) {
		(*env)->SetObjectArrayElement(env, arr, i, objs[i]);
		(*env)->DeleteLocalRef(env, objs[i]);
	}
	(*env)->DeleteLocalRef(env, cls);
	free(objs);
	return arr;
}

/* 配列に 1 個追加する (容量は 64 個単位で増やす) */
static jobject *append(JNIEnv *env, jobject *objs, int *n, jobject obj)
{
	if (*n % 64 == 0) {
		objs = realloc(objs, (*n + 64) * sizeof(jobject));
		(*env)->EnsureLocalCapacity(env, *n + 80);
	}
	objs[(*n)++] = obj;
	return objs;
}

/* ---- ドライブ ---- */

static jobject driveInfo(JNIEnv *env, const struct mntent *m)
{
	struct statvfs st;
	if (statvfs(m->mnt_dir, &st) != 0)
		return NULL;
	jobject obj = newObject(env, PKG "DriveInfo");
	jlong frag = st.f_frsize;
	setString(env, obj, "name", m->mnt_dir);
	setString(env, obj, "deviceName", m->mnt_fsname);
	setString(env, obj, "fileSystem", m->mnt_type);
	setLong(env, obj, "blockSize", st.f_bsize);
	setLong(env, obj, "maxSize", st.f_blocks * frag);
	setLong(env, obj, "usedSize", (st.f_blocks - st.f_bfree) * frag);
	setLong(env, obj, "freeSize", st.f_bfree * frag);
	setLong(env, obj, "availSize", st.f_bavail * frag);
	return obj;
}

JNIEXPORT jobjectArray JNICALL
Java_jp_co_telranex_util_device_DeviceManager_getAllDriveInfo(JNIEnv *env, jclass cls)
{
	jobject *objs = NULL;
	int n = 0;
	FILE *fp = setmntent("/proc/self/mounts", "r");
	struct mntent *m;
	while (fp && (m = getmntent(fp)) != NULL) {
		jobject obj = driveInfo(env, m);
		if (obj)
			objs = append(env, objs, &n, obj);
	}
	if (fp)
		endmntent(fp);
	return toArray(env, PKG "DriveInfo", objs, n);
}

JNIEXPORT jobject JNICALL
Java_jp_co_telranex_util_device_DeviceManager_getDriveInfo(JNIEnv *env, jclass cls, jstring drivename)
{
	char *name = getBytes(env, drivename);
	jobject ret = NULL;
	FILE *fp = setmntent("/proc/self/mounts", "r");
	struct mntent *m;
	/* 同じマウントポイントが重なる場合は後の (見えている) 方 */
	while (fp && (m = getmntent(fp)) != NULL) {
		if (strcmp(m->mnt_dir, name) != 0)
			continue;
		jobject obj = driveInfo(env, m);
		if (obj) {
			if (ret)
				(*env)->DeleteLocalRef(env, ret);
			ret = obj;
		}
	}
	if (fp)
		endmntent(fp);
	free(name);
	return ret;
}

/* ---- メモリ ---- */

JNIEXPORT jobject JNICALL
Java_jp_co_telranex_util_device_DeviceManager_getMemoryUsage(JNIEnv *env, jclass cls)
{
	char *buf = readAll("/proc/meminfo", NULL);
	if (buf == NULL)
		return NULL;
	jlong total = keyValue(buf, "MemTotal") * 1024;
	jlong cache = (keyValue(buf, "Buffers") + keyValue(buf, "Cached") + keyValue(buf, "SReclaimable")) * 1024;
	jlong swap = keyValue(buf, "SwapTotal") * 1024;
	jlong swapFree = keyValue(buf, "SwapFree") * 1024;
	jobject obj = newObject(env, PKG "MemoryUsage");
	setLong(env, obj, "maxSize", total);
	/* free コマンドと同じく、使用量は利用可能量を除いた分 */
	setLong(env, obj, "usedSize", total - keyValue(buf, "MemAvailable") * 1024);
	setLong(env, obj, "freeSize", keyValue(buf, "MemFree") * 1024);
	setLong(env, obj, "cacheSize", cache);
	setLong(env, obj, "maxSwapSize", swap);
	setLong(env, obj, "usedSwapSize", swap - swapFree);
	setLong(env, obj, "freeSwapSize", swapFree);
	free(buf);
	return obj;
}

/* ---- CPU ---- */

/* cpuinfo の行 "key<TAB>: value" の value 部分を out にコピーする */
static void cpuinfoValue(const char *line, const char *key, char *out, size_t size)
{
	size_t len = strlen(key);
	if (strncmp(line, key, len) != 0 || (line[len] != '\t' && line[len] != ' ' && line[len] != ':'))
		return;
	const char *v = strchr(line, ':');
	if (v == NULL)
		return;
	for (v++; *v == ' '; v++)
		;
	size_t n = strcspn(v, "\n");
	if (n >= size)
		n = size - 1;
	memcpy(out, v, n);
	out[n] = '\0';
}

JNIEXPORT jobject JNICALL
Java_jp_co_telranex_util_device_DeviceManager_getCPUStatus(JNIEnv *env, jclass cls, jint index)
{
	char *stat = readAll("/proc/stat", NULL);
	if (stat == NULL)
		return NULL;
	unsigned long long t[8] = {0};
	int num = 0, found = 0;
	for (char *p = stat; p; p = strchr(p, '\n')) {
		if (*p == '\n')
			p++;
		if (strncmp(p, "cpu", 3) != 0 || !isdigit((unsigned char)p[3]))
			continue;
		if (atoi(p + 3) == index) {
			found = sscanf(p + 3, "%*d %llu %llu %llu %llu %llu %llu %llu %llu",
					&t[0], &t[1], &t[2], &t[3], &t[4], &t[5], &t[6], &t[7]) >= 4;
		}
		num++;
	}
	free(stat);
	if (!found)
		return NULL;

	double msec = 1000.0 / sysconf(_SC_CLK_TCK);
	unsigned long long total = 0;
	for (int i = 0; i < 8; i++)
		total += t[i];
	jobject obj = newObject(env, PKG "CPUStatus");
	setDouble(env, obj, "userTime", t[0] * msec);
	setDouble(env, obj, "niceTime", t[1] * msec);
	setDouble(env, obj, "systemTime", t[2] * msec);
	setDouble(env, obj, "idleTime", t[3] * msec);
	setDouble(env, obj, "totalTime", total * msec);
	setInt(env, obj, "num", num);

	char name[256] = "", vendor[256] = "", speed[64] = "";
	char *info = readAll("/proc/cpuinfo", NULL);
	int proc = -1;
	for (char *p = info; p; p = strchr(p, '\n')) {
		if (*p == '\n')
			p++;
		if (strncmp(p, "processor", 9) == 0 && strchr(p, ':'))
			proc = atoi(strchr(p, ':') + 1);
		if (proc != index)
			continue;
		cpuinfoValue(p, "model name", name, sizeof(name));
		cpuinfoValue(p, "vendor_id", vendor, sizeof(vendor));
		cpuinfoValue(p, "cpu MHz", speed, sizeof(speed));
	}
	free(info);
	setString(env, obj, "name", *name ? name : NULL);
	setString(env, obj, "vendor", *vendor ? vendor : NULL);
	setString(env, obj, "speed", *speed ? speed : NULL);

	struct utsname uts;
	if (uname(&uts) == 0) {
		char kernel[sizeof(uts.sysname) + sizeof(uts.release) + 1];
		snprintf(kernel, sizeof(kernel), "%s %s", uts.sysname, uts.release);
		setString(env, obj, "kernel", kernel);
	}
	double avg[3] = {0, 0, 0};
	getloadavg(avg, 3);
	setDouble(env, obj, "avg1min", avg[0]);
	setDouble(env, obj, "avg5min", avg[1]);
	setDouble(env, obj, "avg15min", avg[2]);
	return obj;
}

/* ---- プロセス ---- */

/* NUL 区切りの内容を sep 区切りの 1 文字列にする */
static void joinNul(char *buf, size_t len, char sep)
{
	while (len > 0 && buf[len - 1] == '\0')
		len--;
	buf[len] = '\0';
	for (size_t i = 0; i < len; i++)
		if (buf[i] == '\0')
			buf[i] = sep;
}

/* 起動からの秒数 (/proc/uptime) */
static double readUptime(void)
{
	double uptime = 0;
	char *up = readAll("/proc/uptime", NULL);
	if (up) {
		uptime = atof(up);
		free(up);
	}
	return uptime;
}

static jobject processInfo(JNIEnv *env, int pid, double uptime)
{
	char path[64];
	snprintf(path, sizeof(path), "/proc/%d/stat", pid);
	char *stat = readAll(path, NULL);
	if (stat == NULL)
		return NULL;
	char *comm = strchr(stat, '(');
	char *end = strrchr(stat, ')');
	char state = 0;
	int ppid = 0;
	unsigned long utime = 0, stime = 0, vsize = 0;
	long prio = 0, nice = 0;
	unsigned long long start = 0;
	if (comm == NULL || end == NULL
			|| sscanf(end + 1, " %c %d %*d %*d %*d %*d %*u %*u %*u %*u %*u %lu %lu %*d %*d %ld %ld %*d %*d %llu %lu",
					&state, &ppid, &utime, &stime, &prio, &nice, &start, &vsize) != 8) {
		free(stat);
		return NULL;
	}
	*end = '\0';

	double hz = sysconf(_SC_CLK_TCK);
	jobject obj = newObject(env, PKG "ProcessInfo");
	setInt(env, obj, "pid", pid);
	setInt(env, obj, "parentId", ppid);
	setInt(env, obj, "priority", prio);
	setInt(env, obj, "nice", nice);
	setLong(env, obj, "size", vsize);
	setInt(env, obj, "status", state);
	setLong(env, obj, "time", (jlong)(uptime - start / hz));
	setDouble(env, obj, "cpuTime", (utime + stime) / hz);

	snprintf(path, sizeof(path), "/proc/%d/status", pid);
	char *status = readAll(path, NULL);
	if (status) {
		setInt(env, obj, "uid", keyValue(status, "Uid"));
		setInt(env, obj, "gid", keyValue(status, "Gid"));
		setLong(env, obj, "swapSize", keyValue(status, "VmSwap") * 1024);
		free(status);
	}

	size_t len = 0;
	snprintf(path, sizeof(path), "/proc/%d/cmdline", pid);
	char *cmd = readAll(path, &len);
	if (cmd && len > 0) {
		joinNul(cmd, len, ' ');
		setString(env, obj, "command", cmd);
	} else {
		/* カーネルスレッド等、コマンドラインの無いものは ps と同じく [名前] */
		char name[300];
		snprintf(name, sizeof(name), "[%s]", comm + 1);
		setString(env, obj, "command", name);
	}
	free(cmd);

	snprintf(path, sizeof(path), "/proc/%d/environ", pid);
	char *envs = readAll(path, &len);
	if (envs) {
		joinNul(envs, len, '\n');
		setString(env, obj, "environ", envs);
		free(envs);
	}
	free(stat);
	return obj;
}

/* /proc の数字のエントリ (プロセス ID) を順に返す。終わりは -1 */
static int nextPid(DIR *dir)
{
	struct dirent *d;
	while (dir && (d = readdir(dir)) != NULL) {
		char *end;
		long pid = strtol(d->d_name, &end, 10);
		if (*end == '\0' && end != d->d_name)
			return (int)pid;
	}
	return -1;
}

JNIEXPORT jobjectArray JNICALL
Java_jp_co_telranex_util_device_DeviceManager_getAllProcessInfo(JNIEnv *env, jclass cls)
{
	jobject *objs = NULL;
	int n = 0, pid;
	double uptime = readUptime();
	DIR *dir = opendir("/proc");
	while ((pid = nextPid(dir)) >= 0) {
		jobject obj = processInfo(env, pid, uptime);
		if (obj)
			objs = append(env, objs, &n, obj);
	}
	if (dir)
		closedir(dir);
	return toArray(env, PKG "ProcessInfo", objs, n);
}

JNIEXPORT jobject JNICALL
Java_jp_co_telranex_util_device_DeviceManager_getProcessInfo(JNIEnv *env, jclass cls, jint procid)
{
	return processInfo(env, procid, readUptime());
}

JNIEXPORT jint JNICALL
Java_jp_co_telranex_util_device_DeviceManager_getProcessCount(JNIEnv *env, jclass cls)
{
	int n = 0;
	DIR *dir = opendir("/proc");
	while (nextPid(dir) >= 0)
		n++;
	if (dir)
		closedir(dir);
	return n;
}

/* ---- エディタ ---- */

/* 端末を引き継いでコマンドを起動する。wait が "true" なら終了を待って終了コードを返す */
static jint spawn(JNIEnv *env, char **argv, jstring wait)
{
	pid_t pid;
	if (posix_spawnp(&pid, argv[0], NULL, NULL, argv, environ) != 0)
		return -1;
	const char *w = wait ? (*env)->GetStringUTFChars(env, wait, NULL) : NULL;
	int doWait = w && strcmp(w, "true") == 0;
	if (w)
		(*env)->ReleaseStringUTFChars(env, wait, w);
	if (!doWait)
		return 0;
	int status;
	while (waitpid(pid, &status, 0) < 0)
		if (errno != EINTR)
			return -1;
	return WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}

JNIEXPORT jint JNICALL
Java_jp_co_telranex_util_jni_CmnEditor_execEditor(JNIEnv *env, jobject self, jstring file, jstring wait)
{
	const char *editor = getenv("EDITOR");
	wordexp_t we;
	if (editor == NULL || *editor == '\0')
		editor = "vi";
	if (wordexp(editor, &we, WRDE_NOCMD) != 0)
		return -1;
	jint ret = -1;
	if (we.we_wordc > 0) {
		char *path = getBytes(env, file);
		char **argv = calloc(we.we_wordc + 2, sizeof(char *));
		memcpy(argv, we.we_wordv, we.we_wordc * sizeof(char *));
		argv[we.we_wordc] = path;
		ret = spawn(env, argv, wait);
		free(argv);
		free(path);
	}
	wordfree(&we);
	return ret;
}

JNIEXPORT jint JNICALL
Java_jp_co_telranex_util_jni_CmnEditor_execLess(JNIEnv *env, jobject self, jstring file, jstring wait)
{
	char *path = getBytes(env, file);
	char *argv[] = {"less", path, NULL};
	jint ret = spawn(env, argv, wait);
	free(path);
	return ret;
}
