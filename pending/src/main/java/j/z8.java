/*
 * Parallel task that collects its share of a spliterator into a node and, on completion, merges
 * its two children's nodes, with the flags n and l deciding which results survive.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.concurrent.CountedCompleter;
import java.util.function.IntFunction;

public final class z8
extends b {
    public long m;
    public boolean n;
    public volatile boolean o;
    public final a_2 j;
    public final IntFunction k;
    public final boolean l;

    public z8(z8 parent, Spliterator spliterator) {
        super(parent, spliterator);
        this.j = parent.j;
        this.k = parent.k;
        this.l = parent.l;
    }

    public z8(a_2 j, t3 t, Spliterator spliterator, IntFunction k) {
        super(t, spliterator);
        this.j = j;
        this.k = k;
        // l comes from the x6.ORDERED check on the helper's m flags; children copy it from their
        // parent.
        this.l = x6.ORDERED.x(((a_2) t).m);
    }

    @Override
    public final d c(Spliterator spliterator) {
        return new z8(this, spliterator);
    }

    @Override
    public final Object h() {
        return t3.e0(this.j.G0());
    }

    @Override
    public final Object a() {
        // Size -1 leaves the builder unsized, so m is set afterwards from the built node's count.
        v1 builder = a.v0(-1L, this.k);
        k5 sink = this.j.L0(((a_2) a).m, builder);
        t3 helper = a;
        k5 wrapped = helper.A0(sink);
        // n keeps the boolean returned by the helper's c0 pass; when it is true, g is called.
        if (this.n = helper.c0(b, wrapped)) {
            g();
        }
        d2 node = builder.build_2();
        this.m = node.count();
        return node;
    }

    @Override
    public final void onCompletion(CountedCompleter countedCompleter) {
        d leftChild = this.d_2;
        if (leftChild != null) {
            this.n = ((z8) leftChild).n | ((z8) this.e).n;
            d2 result;
            // Ordered with i set yields an empty node of size 0; ordered with the left child's n
            // set keeps only the left node; otherwise sizes add, e.g. 3 and 0 give 3 and reuse the
            // left node alone, and only two non-empty sides are joined by a0.
            if (this.l && i) {
                this.m = 0L;
                result = t3.e0(this.j.G0());
            } else {
                z8 left;
                if (this.l && (left = (z8) this.d_2).n) {
                    this.m = left.m;
                    result = (d2) left.i();
                } else {
                    z8 leftTask = (z8) this.d_2;
                    long leftSize = leftTask.m;
                    z8 rightTask = (z8) this.e;
                    this.m = leftSize + rightTask.m;
                    result = leftTask.m == 0L ? (d2) rightTask.i()
                            : rightTask.m == 0L ? (d2) leftTask.i()
                            : t3.a0(this.j.G0(), (d2) ((z8) this.d_2).i(), (d2) ((z8) this.e).i());
                }
            }
            d(result);
        }
        // o marks completion so a later f call can still empty an ordered result.
        this.o = true;
        super.onCompletion(countedCompleter);
    }

    @Override
    public final void f() {
        i = true;
        if (this.l && this.o) {
            d(t3.e0(this.j.G0()));
        }
    }
}
