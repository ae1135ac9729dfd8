package unnamed;

import com.beldarex.gsiplayernl.R;

/**
 * Build-time settings of the product variant. This build is variant 0, the all-media player
 * (music, karaoke and movies).
 */
public final class AppConfig {

	// Product variant: 0 gsiplayer (all media), 1 music, 2 karaoke, 5-9 the movie players.
	public static final int mode = 0;
	public static final int appVariant = 0;
	// File extensions scanned (MediaFileFilter): 0 = .mp3 .gka .mp4 .gvi .gau
	public static final int mediaType = 0;
	// Device quirks: 7 has no accelerometer, 9 has no setFixedSize and unsorted lists.
	public static final int deviceType = 0;
	// 9 = the variant-9 volume panel layout.
	public static final int layoutMode = 0;
	// 1 = the chosen language is stored and applied to the resources.
	public static final int languageOption = 1;
	public static final int localeOverride = 1;
	// Cleared by GSiMusicLoading on SDK 3 and SDK 8 and later.
	public static int compatMode = 1;

	// Port of the local HTTP server (LocalHttpServer) that serves protected content and movies.
	public static final int serverPort = 18431;
	// 2 = protected audio is cached to a file before it can be seeked; 0 = seeked through the server.
	public static final int encryptionMode = 0;
	public static final int cacheMode = 0;
	// 1 = seeks limited to the buffered part of a stream.
	public static final int displayMode = 0;
	public static final int sourceType = 0;

	// Thumbnail grid (Grid2, ThumbnailAdapter, ImageLoader).
	public static final int gridLayoutId = R.layout.thumbnail_grid;
	public static final int gridViewId = R.id.thumbnail_grid_view;
	public static final int thumbnailItemLayout = R.layout.thumbnail_item;
	public static final int thumbnailImageId = R.id.thumbnail_image;
	public static final int overlayImageId = R.id.thumbnail_overlay;
	public static final int indexTextId = R.id.thumbnail_index;
	public static final int overlayDrawable = R.drawable.video_overlay;
	public static final int placeholderDrawable = R.drawable.video_placeholder;
}
