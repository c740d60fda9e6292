/*
 * Starts Kotlin coroutines so that any exception thrown while creating or first dispatching them
 * is reported to the completion continuation and then rethrown to the caller.
 * startCoroutineCancellable builds a coroutine from a suspending block and its receiver, binds it
 * to its dispatcher and resumes it with Unit through the cancellable path. startCoroutineCatching
 * does the same for a continuation that already exists, and both failure paths share
 * resumeWithException.
 */
package coroutines;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineStartersKt {
   // Reports the failure to the completion, then rethrows it.
   private static final void resumeWithException(Continuation<?> completion, Throwable exception) {
      Result.Companion companion = Result.Companion;
      completion.resumeWith(ResultKt.createFailure(exception));
      // sneakyThrow throws by itself, so the outer throw never runs; it only tells the compiler
      // this method cannot return normally.
      throw sneakyThrow(exception);
   }

   public static final <R, T> void startCoroutineCancellable(
         Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
         R receiver,
         Continuation<? super T> completion,
         Function1<? super Throwable, Unit> onCancellation) {
      try {
         // The new coroutine is not yet bound to a dispatcher; intercepted adds that on the next
         // line, before the first resume.
         Continuation cont = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(cont), Unit.INSTANCE, onCancellation);
      } catch (Throwable exception) {
         resumeWithException(completion, exception);
      }

   }

   // Bit 4 of the mask selects the default (null) cancellation handler.
   public static void startCoroutineCancellable$default(
         Function2 block,
         Object receiver,
         Continuation completion,
         Function1 onCancellation,
         int mask,
         Object handler) {
      // For example, a mask of 5 has the 4 bit set, so whatever handler was passed is replaced
      // with null; with a mask of 3 the given handler is kept.
      if ((mask & 4) != 0) {
         onCancellation = (Function1)null;
      }

      startCoroutineCancellable(block, receiver, completion, onCancellation);
   }

   public static final void startCoroutineCatching(
         Continuation<? super Unit> continuation, Continuation<?> completion) {
      try {
         Continuation cont = IntrinsicsKt.intercepted(continuation);
         Result.Companion companion = Result.Companion;
         // Passes null with mask 2, leaving the cancellation handler to the helper's default.
         DispatchedContinuationKt.resumeCancellableWith$default(cont, Unit.INSTANCE, (Function1)null, 2, (Object)null);
      } catch (Throwable exception) {
         resumeWithException(completion, exception);
      }

   }

   // Throws any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
      throw (E) throwable;
   }
}
