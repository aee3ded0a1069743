/*
 * libE6Upgrade: the upgrade module's native delta-patch library (replaces the maker's libE6Upgrade.so).
 * com.beldalin.global.jni.E6UpgradeJni.applyPatchToOldApk(old, delta, new) writes to `new` the file that a
 * bsdiff 4 delta (BSDIFF40, bzip2 blocks, as Debian's bsdiff makes it) turns `old` into. Returns 0 on success.
 *
 * Delta layout: "BSDIFF40", the compressed lengths of the control and diff blocks and the new size (3 signed
 * 64-bit numbers, magnitude little-endian with the sign in the top bit), then the three bzip2 blocks.
 * Each control triple (x, y, z): add x diff bytes to x old bytes, copy y extra bytes, move the old cursor by z.
 */
#include <jni.h>
#include <bzlib.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static long long offtin(const unsigned char *b)
{
	long long y = b[7] & 0x7F;
	for (int i = 6; i >= 0; i--)
		y = y * 256 + b[i];
	return (b[7] & 0x80) ? -y : y;
}

static unsigned char *read_file(const char *path, long *size)
{
	FILE *f = fopen(path, "rb");
	if (!f)
		return NULL;
	unsigned char *buf = NULL;
	if (fseek(f, 0, SEEK_END) == 0 && (*size = ftell(f)) >= 0 && fseek(f, 0, SEEK_SET) == 0
			&& (buf = malloc(*size + 1)) && fread(buf, 1, *size, f) != (size_t) *size) {
		free(buf);
		buf = NULL;
	}
	fclose(f);
	return buf;
}

/* Decompresses exactly n bytes of the block into out; 0 on success. */
static int bz_read(bz_stream *s, unsigned char *out, long long n)
{
	while (n > 0) {
		unsigned int chunk = n > 0x40000000 ? 0x40000000 : (unsigned int) n;
		s->next_out = (char *) out;
		s->avail_out = chunk;
		int rc = BZ2_bzDecompress(s);
		long long got = chunk - s->avail_out;
		if (rc != BZ_OK && rc != BZ_STREAM_END)
			return -1;
		if (got == 0)
			return -1;
		out += got;
		n -= got;
	}
	return 0;
}

static int bspatch(const char *oldpath, const char *patchpath, const char *newpath)
{
	long oldsize = 0, patchsize = 0;
	unsigned char *old = NULL, *patch = NULL, *new = NULL;
	bz_stream bz[3];
	int opened = 0, result = -1;
	memset(bz, 0, sizeof bz);

	if (!(patch = read_file(patchpath, &patchsize)) || patchsize < 32 || memcmp(patch, "BSDIFF40", 8) != 0)
		goto done;
	long long ctrllen = offtin(patch + 8), difflen = offtin(patch + 16), newsize = offtin(patch + 24);
	if (ctrllen < 0 || difflen < 0 || newsize < 0 || 32 + ctrllen + difflen > patchsize)
		goto done;
	if (!(old = read_file(oldpath, &oldsize)) || !(new = malloc(newsize + 1)))
		goto done;

	long long starts[3] = { 32, 32 + ctrllen, 32 + ctrllen + difflen };
	long long lens[3] = { ctrllen, difflen, patchsize - 32 - ctrllen - difflen };
	for (; opened < 3; opened++) {
		if (BZ2_bzDecompressInit(&bz[opened], 0, 0) != BZ_OK)
			goto done;
		bz[opened].next_in = (char *) patch + starts[opened];
		bz[opened].avail_in = (unsigned int) lens[opened];
	}

	long long oldpos = 0, newpos = 0;
	while (newpos < newsize) {
		unsigned char buf[24];
		if (bz_read(&bz[0], buf, 24) != 0)
			goto done;
		long long x = offtin(buf), y = offtin(buf + 8), z = offtin(buf + 16);
		if (x < 0 || y < 0 || newpos + x + y > newsize)
			goto done;
		if (x > 0 && bz_read(&bz[1], new + newpos, x) != 0)
			goto done;
		for (long long i = 0; i < x; i++)
			if (oldpos + i >= 0 && oldpos + i < oldsize)
				new[newpos + i] += old[oldpos + i];
		newpos += x;
		oldpos += x;
		if (y > 0 && bz_read(&bz[2], new + newpos, y) != 0)
			goto done;
		newpos += y;
		oldpos += z;
	}

	FILE *f = fopen(newpath, "wb");
	if (f) {
		result = (fwrite(new, 1, newsize, f) == (size_t) newsize) ? 0 : -1;
		if (fclose(f) != 0)
			result = -1;
	}
done:
	while (opened-- > 0)
		BZ2_bzDecompressEnd(&bz[opened]);
	free(old);
	free(patch);
	free(new);
	return result;
}

JNIEXPORT jint JNICALL Java_com_beldalin_global_jni_E6UpgradeJni_applyPatchToOldApk(JNIEnv *env, jclass cls,
		jstring oldapkfile, jstring deltafile, jstring newapkfile)
{
	if (!oldapkfile || !deltafile || !newapkfile)
		return -1;
	const char *oldpath = (*env)->GetStringUTFChars(env, oldapkfile, NULL);
	const char *patchpath = (*env)->GetStringUTFChars(env, deltafile, NULL);
	const char *newpath = (*env)->GetStringUTFChars(env, newapkfile, NULL);
	jint result = (oldpath && patchpath && newpath) ? bspatch(oldpath, patchpath, newpath) : -1;
	if (oldpath)
		(*env)->ReleaseStringUTFChars(env, oldapkfile, oldpath);
	if (patchpath)
		(*env)->ReleaseStringUTFChars(env, deltafile, patchpath);
	if (newpath)
		(*env)->ReleaseStringUTFChars(env, newapkfile, newpath);
	return result;
}
