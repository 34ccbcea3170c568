/*
 * Declares the operations of an element pipeline. Methods that return Stream, IntStream,
 * LongStream or DoubleStream give back another stage to chain on. The rest (the match tests,
 * count, the find methods, forEach, collect, reduce, min/max, toArray and iterator) produce a
 * final result. Most parameters are raw j$.util.function types, so the element type T is declared
 * only on map, collect(Collector), sorted and iterator.
 */
package j$.util.stream;

import j$.util.Optional;
import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.BinaryOperator;
import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.IntFunction;
import j$.util.function.Predicate;
import j$.util.function.Supplier;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;
import java.util.Iterator;

public interface Stream<T> extends BaseStream {
   boolean allMatch(Predicate predicate);

   boolean anyMatch(Predicate predicate);

   /**
    * In this form of collect, the supplier makes a container, the accumulator folds each element
    * into it, and the combiner merges two containers. The Collector overload below takes all of
    * these as one object instead.
    */
   Object collect(Supplier supplier, BiConsumer accumulator, BiConsumer combiner);

   <R, A> R collect(Collector<? super T, A, R> collector);

   long count();

   Stream distinct();

   Stream filter(Predicate predicate);

   Optional findAny();

   Optional findFirst();

   Stream flatMap(Function mapper);

   DoubleStream flatMapToDouble(Function mapper);

   IntStream flatMapToInt(Function mapper);

   LongStream flatMapToLong(Function mapper);

   void forEach(Consumer action);

   void forEachOrdered(Consumer action);

   /**
    * Overrides the inherited iterator to give it the element type T.
    */
   @Override
   Iterator<T> iterator();

   Stream limit(long maxSize);

   <R> Stream<R> map(Function<? super T, ? extends R> mapper);

   DoubleStream mapToDouble(ToDoubleFunction mapper);

   IntStream mapToInt(ToIntFunction mapper);

   LongStream mapToLong(ToLongFunction mapper);

   Optional max(Comparator comparator);

   Optional min(Comparator comparator);

   boolean noneMatch(Predicate predicate);

   Stream peek(Consumer action);

   Optional reduce(BinaryOperator accumulator);

   Object reduce(Object identity, BiFunction accumulator, BinaryOperator combiner);

   Object reduce(Object identity, BinaryOperator accumulator);

   Stream skip(long n);

   Stream<T> sorted();

   Stream<T> sorted(Comparator<? super T> comparator);

   Object[] toArray();

   Object[] toArray(IntFunction generator);
}
