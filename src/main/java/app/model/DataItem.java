/*
 * An item a loader hands to its PhotoCallback (onItemsLoaded). No loader of this app delivers
 * items yet, so it has no members.
 */
package app.model;

public class DataItem {
}
