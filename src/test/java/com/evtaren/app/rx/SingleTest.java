/*
 * Checks the rx Single pipeline from start to end. Values and errors pass through subscribeOn and
 * map stages to the subscribe callbacks. Disposing the context during the callable stops any
 * delivery, and an untimed fromFuture waits for a slow future. SimpleScheduler must not queue a
 * task behind one that is still blocked. The async tests hand their result to a CompletableFuture,
 * so the test thread can wait on it with a timeout.
 */
package com.evtaren.app.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtaren.app.rx.scheduler.Schedulers;
import com.evtaren.app.rx.scheduler.SimpleScheduler;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SingleTest {

    @Test
    public void mapChainDeliversTheLastStagesResult() throws Exception {
        // The timed get below makes a missing delivery fail after 5 seconds instead of hanging the
        // run.
        CompletableFuture<Object> result = new CompletableFuture<>();
        // 20 becomes 21 in the first map and "v21" in the second, so the expected value proves
        // both stages ran in order.
        Single.just(20).subscribeOn(Schedulers.IO).map(x -> x + 1).map(x -> "v" + x)
                .subscribe(result::complete, result::completeExceptionally);
        assertEquals("v21", result.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void errorOfTheCallableReachesTheLastStagesOnError() throws Exception {
        IOException error = new IOException("no file");
        CompletableFuture<Object> result = new CompletableFuture<>();
        // Both callbacks complete the same future. assertSame then passes only if the original
        // IOException arrives at onError, not a wrapper and not a mapped value.
        Single.<Integer>error(error).subscribeOn(Schedulers.IO).map(x -> x + 1)
                .subscribe(result::complete, result::complete);
        assertSame(error, result.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void disposingDuringTheCallableSuppressesDelivery() {
        RxContext<String> context = new RxContext<>();
        List<Object> delivered = new ArrayList<>();
        Single.fromCallable(context, () -> {
            context.disposable.dispose();
            return "late";
        }).subscribeOn(Runnable::run).subscribe(delivered::add, delivered::add);
        assertTrue(context.disposable.isDisposed());
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void untimedFromFutureWaitsForALateResult() throws Exception {
        // The result only appears after 200 ms, so fromFuture has to block until then rather than
        // give up early.
        Future<String> late = CompletableFuture.supplyAsync(() -> "late",
                CompletableFuture.delayedExecutor(200, TimeUnit.MILLISECONDS));
        CompletableFuture<Object> result = new CompletableFuture<>();
        Single.fromFuture(late).subscribeOn(Schedulers.IO).subscribe(result::complete, result::completeExceptionally);
        assertEquals("late", result.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void aBlockedTaskDoesNotHoldBackTheNext() throws Exception {
        SimpleScheduler scheduler = new SimpleScheduler("test");
        CountDownLatch second = new CountDownLatch(1);
        // The first task waits up to 5 seconds on a latch that only the second task releases. If
        // the scheduler ran tasks one after another, the 2-second await below would time out.
        scheduler.submit(() -> {
            try {
                second.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        scheduler.submit(second::countDown);
        assertTrue(second.await(2, TimeUnit.SECONDS));
    }
}
