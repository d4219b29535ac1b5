/*
 * Two shared functions of the form (state, element) -> state over CoroutineContext elements,
 * chosen by index. FOLD_FORWARD (1) stores the value that each Ha element's a(context) returns
 * into the state's array. FOLD_BACKWARD (0) hands those values back. Both advance the state's
 * counter b once per Ha element and return the same state object. So a read pass must meet the Ha
 * elements in the same order as the storing pass, or a value reaches the wrong element.
 */
package unnamed;

import h.b.G;
import h.b.Ha;
import h.b.b.r;

import g.d.CoroutineContext;
import g.g.a.Function2;
import g.g.b.Intrinsics;
import g.g.b.Lambda;

public final class StateFoldFunction extends Lambda implements Function2 {
    public static final StateFoldFunction FOLD_BACKWARD = new StateFoldFunction(0);
    public static final StateFoldFunction FOLD_FORWARD = new StateFoldFunction(1);
    public final int index;

    @Override
    public final Object invoke(Object state, Object element) {
        switch (this.index) {
            case 0: {
                r threadState = (r) state;
                CoroutineContext.Element element2 = (CoroutineContext.Element) element;
                // A null state or element is rejected: Intrinsics.a receives the parameter name,
                // and throw null follows.
                if (threadState == null) {
                    Intrinsics.a("state");
                    throw null;
                } else if (element2 == null) {
                    Intrinsics.a("element");
                    throw null;
                } else if (!(element2 instanceof Ha)) {
                    return threadState;
                } else {
                    // hands each stored value back to its element, in order
                    CoroutineContext context = threadState.a();
                    Object value = threadState.a[threadState.b++];
                    ((G) element2).a(context, value);
                    return threadState;
                }
            }
            case 1: {
                r threadState = (r) state;
                CoroutineContext.Element element3 = (CoroutineContext.Element) element;
                if (threadState == null) {
                    Intrinsics.a("state");
                    throw null;
                } else if (element3 == null) {
                    Intrinsics.a("element");
                    throw null;
                } else if (!(element3 instanceof Ha)) {
                    return threadState;
                } else {
                    // stores the element's value at the next slot
                    CoroutineContext context2 = threadState.a();
                    Object value = ((G) element3).a(context2);
                    // b continues from where the previous call left it. If the state's array is
                    // shorter than the number of Ha elements, this line throws
                    // ArrayIndexOutOfBoundsException.
                    threadState.a[threadState.b++] = value;
                    return threadState;
                }
            }
            default:
                throw null;
        }
    }

    public StateFoldFunction(int i) {
        super(2);
        this.index = i;
    }
}
