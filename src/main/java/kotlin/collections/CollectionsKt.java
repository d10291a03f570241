package kotlin.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * Facade that forwards each call to the part class implementing it.
 */
public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    /**
     * Only static forwarders live here, so the class is never instantiated.
     */
    private CollectionsKt() {}

    public static <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static <T> boolean addAll(Collection<? super T> collection, Sequence<? extends T> elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static <T> Sequence<T> asSequence(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.asSequence(iterable);
    }

    /**
     * PublishedApi members are called from public inline functions, so the name and signature must
     * stay unchanged for callers built against them.
     */
    @PublishedApi
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        // Returns the size when the iterable is a Collection, else defaultSize.
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> Collection<T> convertToSetForSetOperation(Iterable<? extends T> iterable) {
        return CollectionsKt__IterablesKt.convertToSetForSetOperation(iterable);
    }

    public static <T> List<T> drop(Iterable<? extends T> iterable, int n) {
        return CollectionsKt___CollectionsKt.drop(iterable, n);
    }

    public static <T> List<T> emptyList() {
        return CollectionsKt__CollectionsKt.emptyList();
    }

    /**
     * Runs from 0 to size - 1. For example, size 3 gives 0..2, and an empty collection gives an
     * empty range.
     */
    public static IntRange getIndices(Collection<?> collection) {
        return CollectionsKt__CollectionsKt.getIndices(collection);
    }

    /**
     * Equals size - 1, so an empty list gives -1.
     */
    public static <T> int getLastIndex(List<? extends T> list) {
        return CollectionsKt__CollectionsKt.getLastIndex(list);
    }

    public static <T> Iterator<T> iterator(Enumeration<T> enumeration) {
        return CollectionsKt__IteratorsJVMKt.iterator(enumeration);
    }

    /**
     * In these $default forwarders, a set bit in mask discards the passed value and uses that
     * parameter's default; bit 0 is the first parameter after the receiver. For example, mask 62
     * keeps the separator and defaults the rest; handler is null.
     */
    public static Appendable joinTo$default(Iterable iterable, Appendable buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform,
            int mask, Object handler) {
        return CollectionsKt___CollectionsKt.joinTo$default(iterable, buffer, separator, prefix, postfix, limit,
                truncated, transform, mask, handler);
    }

    public static String joinToString$default(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object handler) {
        return CollectionsKt___CollectionsKt.joinToString$default(iterable, separator, prefix, postfix, limit,
                truncated, transform, mask, handler);
    }

    public static <T> T last(List<? extends T> list) {
        // Throws NoSuchElementException on an empty list.
        return CollectionsKt___CollectionsKt.last(list);
    }

    /**
     * Returns a one-element list that cannot be modified.
     */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt__CollectionsJVMKt.listOf(element);
    }

    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt__CollectionsKt.listOf(elements);
    }

    public static <T extends Comparable<? super T>> T min_3(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.min_3(iterable);
    }

    /**
     * Returns emptyList for size 0, a one-element list for size 1, and otherwise the list itself.
     */
    public static <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        return CollectionsKt__CollectionsKt.optimizeReadOnlyList(list);
    }

    public static <T> boolean retainAll(Iterable<? extends T> iterable, Function1<? super T, Boolean> predicate) {
        return CollectionsKt__MutableCollectionsKt.retainAll(iterable, predicate);
    }

    public static <T> T single(Iterable<? extends T> iterable) {
        // Throws if the iterable is empty or holds more than one element.
        return CollectionsKt___CollectionsKt.single(iterable);
    }

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        CollectionsKt__MutableCollectionsJVMKt.sort(list);
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt__MutableCollectionsJVMKt.sortWith(list, comparator);
    }

    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.sorted(iterable);
    }

    /**
     * Throws ArithmeticException once a count passes Int.MAX_VALUE.
     */
    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static void throwCountOverflow() {
        CollectionsKt__CollectionsKt.throwCountOverflow();
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static void throwIndexOverflow() {
        // Throws ArithmeticException once an index passes Int.MAX_VALUE.
        CollectionsKt__CollectionsKt.throwIndexOverflow();
    }
}
