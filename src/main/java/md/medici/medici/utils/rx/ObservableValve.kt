package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Lets items through while the valve is open, the latest value of other deciding (defaultOpen
 * until other emits). Items that come while it is closed are held, at most bufferSize of them (the
 * oldest are dropped first), and go out in order when it opens again. The result completes once
 * upstream has completed and nothing is held any more.
 */
class ObservableValve<T>(
    private val other: ObservableSource<Boolean>,
    private val defaultOpen: Boolean = true,
    private val bufferSize: Int
) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> = Observable.create { emitter ->
        val lock = Any()
        val held = ArrayDeque<T>()
        var open = defaultOpen
        var done = false
        val disposables = CompositeDisposable()
        emitter.setDisposable(disposables)

        fun drain() {
            // Every item passes through held, even while open; when open it leaves again at once.
            while (open && held.isNotEmpty()) emitter.onNext(held.removeFirst()!!)
            // Completion waits for held items: a valve closed after upstream ends keeps the result
            // open until it reopens.
            if (done && held.isEmpty()) emitter.onComplete()
        }

        Observable.wrap(other).subscribe(
            { synchronized(lock) { open = it; drain() } },
            { synchronized(lock) { emitter.tryOnError(it) } }
        ).addTo(disposables)

        upstream.subscribe(
            { item ->
                synchronized(lock) {
                    // With bufferSize 2 and a, b, c arriving while closed, a is dropped and b, c
                    // go out when it opens.
                    if (held.size >= bufferSize) held.removeFirst()
                    held.addLast(item)
                    drain()
                }
            },
            { synchronized(lock) { emitter.tryOnError(it) } },
            { synchronized(lock) { done = true; drain() } }
        ).addTo(disposables)
    }
}
