// Stand-in for Room's query-interceptor statement (minified internal name the SDK branch of
// androidx/room/t.kt casts to; its callback was stripped by the minifier).
package androidx.room;

public final class u {
}
