package browsing;

/**
 * The activity hosting the history screen: the same calls as a WordScreenHost.
 */
public interface HistoryHost extends hosts.WordScreenHost {
}
