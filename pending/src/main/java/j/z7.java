/*
 * Spliterator over doubles that stores each value it accepts in f, and g passes that held value on
 * to a DoubleConsumer. Splitting in b wraps the new part in another z7 with this one as parent.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

public final class z7
extends c8
implements
j$.util.v0,
DoubleConsumer {
    public double f;

    public z7(Spliterator spliterator, f8 parent) {
        super(spliterator, parent);
    }

    public z7(Spliterator spliterator, long n, long n2) {
        super(spliterator, n, n2);
    }

    @Override
    public final Spliterator b(Spliterator spliterator) {
        j$.util.v0 v02 = (j$.util.v0) spliterator;
        return new z7(v02, this);
    }

    @Override
    public final void g(Object object) {
        ((DoubleConsumer) object).accept(this.f);
    }

    @Override
    public final void accept(double d) {
        // Only the latest value is kept; each accept overwrites the previous one.
        this.f = d;
    }

    @Override
    public final d7 i(int n) {
        return new a7(n);
    }

    public final DoubleConsumer andThen(DoubleConsumer consumer) {
        // andThen, forEachRemaining and tryAdvance delegate to shared static helpers, passing this
        // instance.
        return j$.com.android.tools.r8.a_2.b(this, consumer);
    }

    @Override
    public final void forEachRemaining(Consumer consumer) {
        j$.com.android.tools.r8.a_2.h(this, consumer);
    }

    @Override
    public final boolean tryAdvance(Consumer consumer) {
        return j$.com.android.tools.r8.a_2.y(this, consumer);
    }
}
