/*
 * Runs each command synchronously on the calling thread and returns only after it finishes; one
 * shared instance exists, built in the static initializer.
 */
package executor;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

final class DirectExecutor implements Executor {
  @NotNull
  public static final DirectExecutor INSTANCE;

  public void execute(@NotNull Runnable command) {
    command.run();
  }

  private DirectExecutor() {
  }

  static {
    DirectExecutor executor = new DirectExecutor();
    INSTANCE = executor;
  }
}
