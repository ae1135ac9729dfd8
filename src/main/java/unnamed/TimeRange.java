/*
 * Mutable start and end pair that the parser fills in hundredths of a second.
 */
package unnamed;

public final class TimeRange{
	int start;
	int end;
};
