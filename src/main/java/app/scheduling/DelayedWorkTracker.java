/*
 * Delays handing a WorkSpec to the Scheduler by posting a Runnable on the RunnableScheduler, keyed
 * by the work's id in a shared map. Scheduling an id again cancels its earlier pending run first,
 * and unschedule cancels it outright.
 */
package app.scheduling;

import work.Clock;
import work.Logger;
import work.RunnableScheduler;

import impl.Scheduler;

import app.work.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final Scheduler processor;
    private final RunnableScheduler handler;
    private final Clock clock;

    private final Map runnables;

    public DelayedWorkTracker(Scheduler processor, RunnableScheduler handler, Clock clock){
        this.processor = processor;
        this.handler = handler;
        this.clock = clock;
        runnables = new HashMap();
    }

        public void schedule(final WorkSpec workSpec,long delay){
            // Removing before posting keeps at most one pending run per id; without the cancel,
            // the earlier run would still fire and schedule the work twice.
            Runnable runnable = (Runnable) runnables.remove(workSpec.id);
            if(runnable != null){
                handler.cancel(runnable);
            }
            Runnable scheduledRun = new Runnable() {

                @Override
                public void run() {
                    Logger.get().a(TAG,"Scheduling work " + workSpec.id);
                    processor.schedule(workSpec);
                }
            };
            runnables.put(workSpec.id,scheduledRun);
            long now = clock.currentTimeMillis();
            // The handler receives delay minus the clock's current millis; for example, delay 5000
            // with the clock at 2000 posts the run 3000 later.
            handler.scheduleWithDelay(delay-now,scheduledRun);
        }

        public void unschedule(String workSpecId){
            // Ids with no pending entry are ignored.
            Runnable runnable = (Runnable) runnables.remove(workSpecId);

            if(runnable != null){
                handler.cancel(runnable);
            }
        }
    }
