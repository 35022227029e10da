/*
 * Holds static, index-aligned lookup tables for a ten-song playlist: Android drawable resource IDs
 * for check thumbnails, ten-frame image sets per song at two sizes, large song images, video base
 * names, two raw video resources, HTML credit text and display titles. Nothing here computes a
 * value. Callers read an entry by song index 0 to 9, and the same index picks the matching entry
 * in each per-song table. Because every array is public, static and not final, a write to any
 * entry is seen by every reader for the life of the process.
 */
package ru.solrizo.multconcert4free;

/**
 * Declares no constructor and no methods, so it is used only through its static fields, and an
 * instance made with the default constructor carries no state.
 */
public class PlaylistMeta {

	/**
	 * Ten thumbnail resource IDs, where entry i is the check image for song i. The length must
	 * stay at ten to line up with mSongName, or reading index 9 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] mThumbIds = {
		R.drawable.m4_check_0, R.drawable.m4_check_1, R.drawable.m4_check_2,
		R.drawable.m4_check_3, R.drawable.m4_check_4, R.drawable.m4_check_5,
		R.drawable.m4_check_6, R.drawable.m4_check_7, R.drawable.m4_check_8, 
		R.drawable.m4_check_9
        };

	/**
	 * Larger counterpart of mThumbIds, with the same ten slots in the same order, so a caller can
	 * switch between the two tables without changing the index.
	 */
	public static int[] mThumbIds_2x = {
		R.drawable.m4_check_0_2x, R.drawable.m4_check_1_2x, R.drawable.m4_check_2_2x,
		R.drawable.m4_check_3_2x, R.drawable.m4_check_4_2x, R.drawable.m4_check_5_2x,
		R.drawable.m4_check_6_2x, R.drawable.m4_check_7_2x, R.drawable.m4_check_8_2x, 
		R.drawable.m4_check_9_2x
        };

    /**
     * Ten frames for song 1. getImageProg gives mProgN to the song at position N, and songs 0 and
     * 1 are bundled, so only mProg2 to mProg9 are shown. The frame suffix runs b0 to b9 in order.
     */
    public static int[] mProg1 = {
    		R.drawable.m4_image1_b0, R.drawable.m4_image1_b1,
    		R.drawable.m4_image1_b2, R.drawable.m4_image1_b3,
    		R.drawable.m4_image1_b4, R.drawable.m4_image1_b5,
    		R.drawable.m4_image1_b6, R.drawable.m4_image1_b7,
    		R.drawable.m4_image1_b8, R.drawable.m4_image1_b9,
    };

    /**
     * Frames for song 2 in the same b0 to b9 order as mProg1, so frame k is entry k.
     */
    public static int[] mProg2 = {
    		R.drawable.m4_image2_b0, R.drawable.m4_image2_b1,
    		R.drawable.m4_image2_b2, R.drawable.m4_image2_b3,
    		R.drawable.m4_image2_b4, R.drawable.m4_image2_b5,
    		R.drawable.m4_image2_b6, R.drawable.m4_image2_b7,
    		R.drawable.m4_image2_b8, R.drawable.m4_image2_b9,
    };

    /**
     * Frames for song 3, laid out like mProg1 with ten entries.
     */
    public static int[] mProg3 = {
    		R.drawable.m4_image3_b0, R.drawable.m4_image3_b1,
    		R.drawable.m4_image3_b2, R.drawable.m4_image3_b3,
    		R.drawable.m4_image3_b4, R.drawable.m4_image3_b5,
    		R.drawable.m4_image3_b6, R.drawable.m4_image3_b7,
    		R.drawable.m4_image3_b8, R.drawable.m4_image3_b9,
    };

    /**
     * Frames for song 4. Every mProgN array holds exactly ten entries, so one frame counter from 0
     * to 9 works for every song.
     */
    public static int[] mProg4 = {
    		R.drawable.m4_image4_b0, R.drawable.m4_image4_b1,
    		R.drawable.m4_image4_b2, R.drawable.m4_image4_b3,
    		R.drawable.m4_image4_b4, R.drawable.m4_image4_b5,
    		R.drawable.m4_image4_b6, R.drawable.m4_image4_b7,
    		R.drawable.m4_image4_b8, R.drawable.m4_image4_b9,
    };

    /**
     * Frames for song 5, in the same b0 to b9 order.
     */
    public static int[] mProg5 = {
    		R.drawable.m4_image5_b0, R.drawable.m4_image5_b1,
    		R.drawable.m4_image5_b2, R.drawable.m4_image5_b3,
    		R.drawable.m4_image5_b4, R.drawable.m4_image5_b5,
    		R.drawable.m4_image5_b6, R.drawable.m4_image5_b7,
    		R.drawable.m4_image5_b8, R.drawable.m4_image5_b9,
    };

    /**
     * Frames for song 6. Adding or removing a frame here without doing the same in mProg6_2x would
     * put the two sizes out of step.
     */
    public static int[] mProg6 = {
    		R.drawable.m4_image6_b0, R.drawable.m4_image6_b1,
    		R.drawable.m4_image6_b2, R.drawable.m4_image6_b3,
    		R.drawable.m4_image6_b4, R.drawable.m4_image6_b5,
    		R.drawable.m4_image6_b6, R.drawable.m4_image6_b7,
    		R.drawable.m4_image6_b8, R.drawable.m4_image6_b9,
    };

    /**
     * Frames for song 7, ten entries in b0 to b9 order.
     */
    public static int[] mProg7 = {
    		R.drawable.m4_image7_b0, R.drawable.m4_image7_b1,
    		R.drawable.m4_image7_b2, R.drawable.m4_image7_b3,
    		R.drawable.m4_image7_b4, R.drawable.m4_image7_b5,
    		R.drawable.m4_image7_b6, R.drawable.m4_image7_b7,
    		R.drawable.m4_image7_b8, R.drawable.m4_image7_b9,
    };

    /**
     * Frames for song 8, laid out like mProg1.
     */
    public static int[] mProg8 = {
    		R.drawable.m4_image8_b0, R.drawable.m4_image8_b1,
    		R.drawable.m4_image8_b2, R.drawable.m4_image8_b3,
    		R.drawable.m4_image8_b4, R.drawable.m4_image8_b5,
    		R.drawable.m4_image8_b6, R.drawable.m4_image8_b7,
    		R.drawable.m4_image8_b8, R.drawable.m4_image8_b9,
    };

    /**
     * Same layout as mProg1, for song 9.
     */
    public static int[] mProg9 = {
    		R.drawable.m4_image9_b0, R.drawable.m4_image9_b1,
    		R.drawable.m4_image9_b2, R.drawable.m4_image9_b3,
    		R.drawable.m4_image9_b4, R.drawable.m4_image9_b5,
    		R.drawable.m4_image9_b6, R.drawable.m4_image9_b7,
    		R.drawable.m4_image9_b8, R.drawable.m4_image9_b9,
    };
    
    /**
     * Larger set for song 1. These drawables use a p suffix where mProg1 uses b, but they are
     * still read frame for frame in the same 0 to 9 order.
     */
    public static int[] mProg1_2x = {
    		R.drawable.m4_image1_p0_2x, R.drawable.m4_image1_p1_2x,
    		R.drawable.m4_image1_p2_2x, R.drawable.m4_image1_p3_2x,
    		R.drawable.m4_image1_p4_2x, R.drawable.m4_image1_p5_2x,
    		R.drawable.m4_image1_p6_2x, R.drawable.m4_image1_p7_2x,
    		R.drawable.m4_image1_p8_2x, R.drawable.m4_image1_p9_2x,
    };

    /**
     * Larger frames for song 2 in p0 to p9 order. Entry k here and entry k in mProg2 are the same
     * frame at two sizes, so both arrays must stay ten long and in step.
     */
    public static int[] mProg2_2x = {
    		R.drawable.m4_image2_p0_2x, R.drawable.m4_image2_p1_2x,
    		R.drawable.m4_image2_p2_2x, R.drawable.m4_image2_p3_2x,
    		R.drawable.m4_image2_p4_2x, R.drawable.m4_image2_p5_2x,
    		R.drawable.m4_image2_p6_2x, R.drawable.m4_image2_p7_2x,
    		R.drawable.m4_image2_p8_2x, R.drawable.m4_image2_p9_2x,
    };

    /**
     * Larger frames for song 3, paired slot for slot with mProg3.
     */
    public static int[] mProg3_2x = {
    		R.drawable.m4_image3_p0_2x, R.drawable.m4_image3_p1_2x,
    		R.drawable.m4_image3_p2_2x, R.drawable.m4_image3_p3_2x,
    		R.drawable.m4_image3_p4_2x, R.drawable.m4_image3_p5_2x,
    		R.drawable.m4_image3_p6_2x, R.drawable.m4_image3_p7_2x,
    		R.drawable.m4_image3_p8_2x, R.drawable.m4_image3_p9_2x,
    };

    /**
     * Larger frames for song 4, paired slot for slot with mProg4.
     */
    public static int[] mProg4_2x = {
    		R.drawable.m4_image4_p0_2x, R.drawable.m4_image4_p1_2x,
    		R.drawable.m4_image4_p2_2x, R.drawable.m4_image4_p3_2x,
    		R.drawable.m4_image4_p4_2x, R.drawable.m4_image4_p5_2x,
    		R.drawable.m4_image4_p6_2x, R.drawable.m4_image4_p7_2x,
    		R.drawable.m4_image4_p8_2x, R.drawable.m4_image4_p9_2x,
    };

    /**
     * Larger frames for song 5, paired slot for slot with mProg5.
     */
    public static int[] mProg5_2x = {
    		R.drawable.m4_image5_p0_2x, R.drawable.m4_image5_p1_2x,
    		R.drawable.m4_image5_p2_2x, R.drawable.m4_image5_p3_2x,
    		R.drawable.m4_image5_p4_2x, R.drawable.m4_image5_p5_2x,
    		R.drawable.m4_image5_p6_2x, R.drawable.m4_image5_p7_2x,
    		R.drawable.m4_image5_p8_2x, R.drawable.m4_image5_p9_2x,
    };

    /**
     * Larger frames for song 6, paired slot for slot with mProg6.
     */
    public static int[] mProg6_2x = {
    		R.drawable.m4_image6_p0_2x, R.drawable.m4_image6_p1_2x,
    		R.drawable.m4_image6_p2_2x, R.drawable.m4_image6_p3_2x,
    		R.drawable.m4_image6_p4_2x, R.drawable.m4_image6_p5_2x,
    		R.drawable.m4_image6_p6_2x, R.drawable.m4_image6_p7_2x,
    		R.drawable.m4_image6_p8_2x, R.drawable.m4_image6_p9_2x,
    };

    /**
     * Larger frames for song 7, paired slot for slot with mProg7.
     */
    public static int[] mProg7_2x = {
    		R.drawable.m4_image7_p0_2x, R.drawable.m4_image7_p1_2x,
    		R.drawable.m4_image7_p2_2x, R.drawable.m4_image7_p3_2x,
    		R.drawable.m4_image7_p4_2x, R.drawable.m4_image7_p5_2x,
    		R.drawable.m4_image7_p6_2x, R.drawable.m4_image7_p7_2x,
    		R.drawable.m4_image7_p8_2x, R.drawable.m4_image7_p9_2x,
    };

    /**
     * Larger frames for song 8, paired slot for slot with mProg8.
     */
    public static int[] mProg8_2x = {
    		R.drawable.m4_image8_p0_2x, R.drawable.m4_image8_p1_2x,
    		R.drawable.m4_image8_p2_2x, R.drawable.m4_image8_p3_2x,
    		R.drawable.m4_image8_p4_2x, R.drawable.m4_image8_p5_2x,
    		R.drawable.m4_image8_p6_2x, R.drawable.m4_image8_p7_2x,
    		R.drawable.m4_image8_p8_2x, R.drawable.m4_image8_p9_2x,
    };

    /**
     * Same layout as mProg1_2x, for song 9.
     */
    public static int[] mProg9_2x = {
    		R.drawable.m4_image9_p0_2x, R.drawable.m4_image9_p1_2x,
    		R.drawable.m4_image9_p2_2x, R.drawable.m4_image9_p3_2x,
    		R.drawable.m4_image9_p4_2x, R.drawable.m4_image9_p5_2x,
    		R.drawable.m4_image9_p6_2x, R.drawable.m4_image9_p7_2x,
    		R.drawable.m4_image9_p8_2x, R.drawable.m4_image9_p9_2x,
    };

	/**
	 * Large song images, one for each song 0 to 9 in playlist order, so mImageIds_2x[4] goes with
	 * the title at mSongName[4].
	 */
	public static int[] mImageIds_2x = {
		R.drawable.m4_song0_2x, R.drawable.m4_song1_2x, R.drawable.m4_song2_2x,
		R.drawable.m4_song3_2x, R.drawable.m4_song4_2x, R.drawable.m4_song5_2x,
		R.drawable.m4_song6_2x, R.drawable.m4_song7_2x, R.drawable.m4_song8_2x,
		R.drawable.m4_song9_2x,
        };

    /**
     * Video base names, one per song in playlist order. Entries 0 and 1 carry the same names as
     * the two raw resources in mVideoRaw, so for those two songs the name and the bundled resource
     * pair up by index.
     */
    public static String[] mVideoName = {
    	"m4_00044793", "m4_00055414", "m4_00005958",
    	"m4_00065557", "m4_00049650", "m4_00049659", 
    	"m4_00056156", "m4_00049579", "m4_00056948", 
        "m4_00019517",
    };
    
    /**
     * Holds only two entries, for songs 0 and 1. Indexing it with 2 or more throws
     * ArrayIndexOutOfBoundsException, so a caller must check the index against its length before
     * reading.
     */
    public static int[] mVideoRaw = {
    	R.raw.m4_00044793, R.raw.m4_00055414,
    };
    
    /**
     * HTML credit snippets, one per song in the same order as mSongName. Each holds an h3 heading
     * with the song and film title, then credit lines separated by br tags. Each entry is joined
     * from adjacent literals with +, which Java folds into one constant. A missing comma between
     * entries would merge two songs into one string and shift every later index down by one. Shown
     * as raw text, the tags would appear literally.
     */
    public static String[] mInfoText = {
    	"<h3>Дельфины<br>Из м/ф \"В порту\"</h3>"
    	+ "Автор музыки: Минков М.<br>"
    	+ "Автор слов: Анофриев О.<br>"
    	+ "© Марк Минков, © Национальное музыкальное Издательство,<br>"
    	+ "© ⓟ ООО \"Пример Медиа Групп\", © ⓟ ООО \"Образец Студио\"",
    	
    	"<h3>Желтый слон<br>Из м/ф \"Желтый слон\"</h3>"
    	+ "Автор музыки: Ботяров Е.<br>"
    	+ "Автор слов: Яковлев Ю.<br>"
    	+ "© Национальное музыкальное Издательство, © Юрий Яковлев,<br>"
    	+ "© ⓟ ООО \"Пример Медиа Групп»,"
    	+ " © ⓟ ООО \"Образец Студио\"",
    	
    	"<h3>Звезды континентов<br>Из м/ф \"Бременские музыканты\"</h3>"
    	+ "Автор музыки: Гладков Г.<br>"
    	+ "Автор слов: Энтин Ю.<br>"
    	+ "© Геннадий Гладков, © Юрий Энтин, © ⓟ ООО \"Пример Медиа Групп»,"
    	+ "<br>© ⓟ ООО \"Образец Студио\"",
    	
    	"<h3>Какой чудесный день<br>Из м/ф \"Песенка мышонка\"</h3>"
    	+ "Автор музыки: Флярковский А.<br>"
    	+ "Автор слов: Карганова Е.<br>"
    	+ "© Национальное музыкальное Издательство, © ⓟ ООО \"Пример Медиа Групп»,"
    	+ "<br>© ⓟ ООО \"Образец Студио\"",

    	"<h3>Песенка почтальона<br>Из м/ф \"Почтовая рыбка\"</h3>"
    	+ "Автор музыки: Крылатов Е.<br>"
    	+ "Автор слов: Яковлев Ю.<br>"
    	+ "© Евгений Крылатов, © Юрий Яковлев,"
    	+ "<br>© ⓟ ООО \"Пример Медиа Групп»,"
    	+ " © ⓟ ООО \"Образец Студио\"",

    	"<h3>Песня Золушки и принца<br>Из м/ф \"Золушка\"</h3>"
    	+ "Автор музыки: Цветков И.<br>"
    	+ "Автор слов: Сапгир Г.<br>"
    	+ "© Национальное музыкальное Издательство, © ⓟ ООО \"Пример Медиа Групп»,"
    	+ "<br>© ⓟ ООО \"Образец Студио\"",
    	
    	"<h3>Песня пирата<br>Из м/ф \"Голубой щенок\"</h3>"
    	+ "Автор музыки: Гладков Г.<br>"
    	+ "Автор слов: Энтин Ю.<br>"
    	+ "© Геннадий Гладков, © Юрий Энтин, © ⓟ ООО \"Пример Медиа Групп»,"
    	+ "<br>© ⓟ ООО \"Образец Студио\"",

    	"<h3>Песня рыбы-пилы<br>Из м/ф \"Голубой щенок\"</h3>"
    	+ "Автор музыки: Гладков Г.<br>"
    	+ "Автор слов: Энтин Ю.<br>"
    	+ "© Геннадий Гладков, © Юрий Энтин, © ⓟ ООО \"Пример Медиа Групп»,"
    	+ "<br>© ⓟ ООО \"Образец Студио\"",

    	"<h3>Пони бегает по кругу<br>Из м/ф \"Пони бегает по кругу\"</h3>"
    	+ "Автор музыки: Ботяров Е.<br>"
    	+ "Автор слов: Мориц Ю.<br>"
    	+ "© Национальное музыкальное Издательство, © Юнна Мориц,"
    	+ "<br>© ⓟ ООО \"Пример Медиа Групп»,"
    	+ " © ⓟ ООО \"Образец Студио\"",
    	
    	"<h3>Серенада трубадура<br>Из м/ф \"Бременские музыканты\"</h3>"
    	+ "Автор музыки: Гладков Г.<br>"
    	+ "Автор слов: Энтин Ю.<br>"
    	+ "© Геннадий Гладков, © Юрий Энтин, © ⓟ ООО \"Пример Медиа Групп»,"
    	+ "<br>© ⓟ ООО \"Образец Студио\""
    };
    
    /**
     * Display titles, ten entries in the same order as mInfoText. For example, index 2 names the
     * same song as the h3 heading of mInfoText[2]. The comma after the last entry adds no element,
     * so the length stays ten.
     */
    public static String[] mSongName = {
    	"Дельфины",
    	"Желтый слон",
    	"Звезды континентов",
    	"Какой чудесный день",
    	"Песенка почтальона",
    	"Песня золушки и принца",
    	"Песня пирата",
    	"Песня рыбы-пилы",
    	"Пони бегает по кругу",
    	"Серенада трубадура",
    };
}
