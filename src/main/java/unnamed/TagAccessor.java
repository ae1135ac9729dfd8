/*
 * Static lookups of a KeyCard by tag through KeyCardFactory, all synchronized on this class so
 * that only one runs at a time. A missing card gives an empty string from both getters and false
 * from matchTagValue.
 */
package unnamed;

public final class TagAccessor
{
	public static synchronized String getTagValue(final String tag)
	{
		String tagValue = null;
		
		KeyCard keycard = KeyCardFactory.get(tag);
		if(keycard != null)
		{
			tagValue = keycard.getCardId();
		}
		// A card whose id is null also yields an empty string, so callers never receive null.
		if(tagValue == null)
		{
			tagValue = "";
		}
		return tagValue;
	}
	
	public static synchronized boolean matchTagValue(final String tagValue, final String tag)
	{
		boolean match = false;
		
		KeyCard keycard = KeyCardFactory.get(tag);
		if(keycard != null)
		{
			match = keycard.setName(tagValue);
		}
		
		return match;
	}
	
	public static synchronized String getTagAlternate(final String tag)
	{
		String mediainfo = "";
		
		KeyCard keycard = KeyCardFactory.get(tag);
		if(keycard != null)
		{
			mediainfo = keycard.getName();
		}
		return mediainfo;
	}
}
