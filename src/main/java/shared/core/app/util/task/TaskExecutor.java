/* SKELETON */
package shared.core.app.util.task;

public class TaskExecutor {
}
