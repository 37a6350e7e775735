/*
 * Holds shared static data for the emotion features: the number of emotions and of emotion images,
 * one shared list of Boolean selection flags, and four arrays of quotations, one each for anger,
 * stress, lazy and sad. Nothing here is computed or loaded, and callers read the fields directly
 * through the class, so every reader in the same class loader sees the same objects. Each
 * quotation string puts the quote text first, then a line break, then its attribution, so text
 * shown as is puts the attribution on its own line.
 */
package com.syvanex.letgoPlus.util;

import java.util.ArrayList;

/**
 * Has only static members and no declared constructor, so Java supplies a public no-argument one;
 * an instance adds nothing, since every field is reached through the class.
 */
public class ConstantUtil {
	/**
	 * Four emotions, matching the four quotation arrays below and the ids 1 to 4 that
	 * EmotionTypeUtil.getEmotionById turns into names; changing one without the others leaves them
	 * out of step.
	 */
	public static final int NO_OF_EMOTIONS = 4;
	/**
	 * A count kept separately from NO_OF_EMOTIONS; as a static final int set from a literal it is
	 * a compile-time constant, so other code compiled against it keeps the value 12 until that
	 * code is recompiled.
	 */
	public static final int NO_OF_EMOTIONS_IMAGES = 12;
	/**
	 * One mutable list shared by all code that uses this class; it starts empty, so reading any
	 * index before matching add calls throws IndexOutOfBoundsException, and because the field is
	 * not final and ArrayList does no locking of its own, a reassignment or change made by one
	 * caller is seen by all others.
	 */
	public static ArrayList<Boolean> selectedItem = new ArrayList<Boolean>();
	/**
	 * Anger quotations, 26 entries, so valid indexes run from 0 to 25; the trailing comma after
	 * the last string is legal in a Java array initialiser and adds no empty element. The field is
	 * final, so the array reference cannot change, but its slots can still be overwritten by any
	 * caller.
	 */
	public static final String[] thoughtArray_Angry = { "Even this shall pass away  \n ~Theodore tilton" ,
			"You will not be punished for your anger; you will be punished by your anger. \n ~Buddha",
            "For every minute you are angry you lose sixty seconds of happiness. \n ~Ralph Waldo",
			"Anger dwells only in the bosom of fools .. \n ~Albert Einstein",
			"An angry man opens his mouth and shuts his eyes .. \n ~Cato",
			"Anger is a short madness .. \n ~Horace ",
			"When anger rises, think of the consequences. \n ~Confucius",
			"Every time you get angry, you poison your own system \n ~Afred A. Montapert",
			"Where there is anger, there is always pain underneath.  \n ~Eckhart Tolle",
			"Anger is an acid that can do more harm to the vessel in which it is stored than to anything on which it is poured. \n ~Mark Twain",
			"If a small thing has the power to make you angry, does that not indicate something about your size?. \n ~Sydney J. Harris",
			"When angry count to ten before you speak. If very angry, count to one hundred \n ~Thomas Jefferson",
			"Speak when you are angry and you will make the best speech you will ever regret. \n ~Ambrose Bierce",
			"Anger is a wind which blows out the lamp of the mind .. \n ~Robert Green Ingersoll",
			"Anger, if not restrained, is frequently more hurtful to us than the injury that provokes it. \n ~Seneca",
			"If you are patient in one moment of anger, you will escape a hundred days of sorrow. \n ~Chinese Proverb",
			"The greatest remedy for anger is delay. \n ~Seneca",
			"People who fly into a rage always make a bad landing. \n ~Will Rogers",
			"How much more grievous are the consequences of anger than the causes of it. \n ~Marcus Aurelius",
			"When a man is wrong and won't admit it, he always gets angry. \n ~Thomas Haliburton",
			"Anger is what makes a clear mind seem clouded. \n ~Kazi Shams",
			"There was never an angry man that thought his anger unjust. \n ~St. Francis De Sales",
			"The best fighter is never angry. \n ~Lao Tzu",
			"Anger at lies lasts forever. Anger at truth can't last. \n ~Greg Evans",
			"Anger makes you smaller, while forgiveness forces you to grow beyond what you are. \n ~Cherie Carter-Scott",
			"Men in rage strike those that wish them best. \n ~William Shakespeare", };
	/**
	 * Stress quotations, 20 entries, indexes 0 to 19. Unlike the anger array this field is not
	 * final, so any code can replace the whole array and later readers get the new one. The
	 * closing "Even this shall pass away" line also ends the other three arrays.
	 */
	public static String[] thoughtArray_Stress = {
    "The greatest weapon against stress is our ability to choose one thought over another. \n ~William James",
			"There is more to life than increasing its speed. \n ~Mohandas K. Gandhi",
			"One of the symptoms of an approaching nervous breakdown is the belief that one's work is terribly important. \n ~Bertrand Russell",
			"The storm before the calm. \n ~Cameron Conaway",
			"You must learn to let go. Release the stress. You were never in control anyway. \n ~Steve Maraboli",
			"God will never give you anything you can't handle, so don't stress. \n ~Kelly Clarkson",
			"The Enlightened take things Lightly. \n ~Principia Discordia",
			"Much of the stress that people feel doesn't come from having too much to do. It comes from not finishing what they've started. \n ~David Allen",
			"Neither comprehension nor learning can take place in an atmosphere of anxiety. \n ~Rose F. kennedy",
			"Adopting the right attitude can convert a negative stress into a positive one. \n ~Hans Selye",
			"Worry is a thin stream of fear trickling through the mind. If encouraged, it cuts a channel into which all other thoughts are drained. \n ~Arthur Somers Roche quotes",
			"Anxiety does not empty tomorrow of its sorrows, but only empties today of its strength. \n ~Charles Spurgeon",
			"Today is the tomorrow we worried about yesterday. \n ~Author Unknown",
			"If things go wrong, don't go with them. \n ~Roger Babson",
			"If you treat every situation as a life and death matter, you'll die a lot of times. \n ~Dean Smith",
			"People gather bundles of sticks to build bridges they never cross. \n ~Author Unknown",
			"Troubles are a lot like people - they grow bigger if you nurse them. \n ~Author Unknown",
			"Stress is the trash of modern life - we all generate it but if you don't dispose of it properly, it will pile up and overtake your life. \n ~Danzae Pace",
			"Give yourself a break. When you are alone with your thoughts, you shouldn't be arguing.\n ~Gary Rudz",
                       "Even this shall pass away  \n ~Theodore tilton"};
	/**
	 * Lazy quotations, 18 entries, indexes 0 to 17, not final. Most attributions here follow the
	 * line break without the "~" mark the other arrays use, and two entries hold an extra line
	 * break inside the quote, so the attribution is the last line rather than the second.
	 */
	public static String[] thoughtArray_Lazy = {
        "Boredom: the desire for desires. \n Leo Tolstoy",
			"We are what we repeatedly do. Excellence, therefore, is not an act but a habit. \n Aristotle",
			"Hope is like the sun, which, as we journey toward it, casts the shadow of our burden behind us. \n Samuel Smiles",
			"Work spares us from three evils: boredom, vice, and need. \n Voltaire",
			"You cannot plough a field by turning it over in your mind. \n Author Unknown",
			"We are still masters of our fate. \n We are still captains of our souls. \n ~Winston Churchill",
			"Act as if what you do makes a difference. It does. \n William James",
			"Nothing great was ever achieved without enthusiasm. \n ~Ralph Waldo Emerson",
			"The ability to convert ideas to things is the secret to outward success. \n ~Henry Ward Beecher",
			"In everything the ends well defined are the secret of durable success. \n  ~Victor Cousins",
			"Do you want to know who you are? Don't ask. Act! Action will delineate and define you. \n Thomas Jefferson",
			"Be miserable. Or motivate yourself. Whatever has to be done, it's always your choice. \n Wayne Dyer",
			"Begin to be now what you will be hereafter. \n William James",
			"The start is what stops most people. \n ~Don Shula",
			"Knowing is not enough; we must apply.\n Willing is not enough; we must do.\n ~Johann Wolfgang von Goethe",
			"Men's best successes come after their disappointments. \n ~Henry Ward Beecher",
			"You may never know what results come of your actions, but if you do nothing, there will be no results. \n ~Mahatma Gandhi",
                       "Even this shall pass away  \nTheodore tilton"};
	/**
	 * Sad quotations, 23 entries, indexes 0 to 22, not final. The "In seeking happiness for
	 * others" quote appears twice, differing only by a space before the line break, so choosing an
	 * index uniformly returns that quote twice as often as any other.
	 */
	public static String[] thoughtArray_Sad = {
        "The purpose of our lives is to be happy. \n ~Dalai Lama",
			"The secret of happiness is not in doing what one likes, but in liking what one does. \n ~James M. Barrie",
			"In seeking happiness for others, you find it for yourself. \n  ~Author Unknown",
			"The best way to cheer yourself up is to try to cheer somebody else up.  \n ~Mark Twain",
			"Nobody really cares if you're miserable, so you might as well be happy.  \n ~Cynthia Nelms",
			"If you want to be happy, be.  \n ~Leo Tolstoy",
			"Worry is a misuse of imagination. \n ~Dan Zadra",
			"Happiness is the meaning and the purpose of life, the whole aim and end of human existence \n ~Aristotle",
			"Be happy. It's one way of being wise. \n ~Sidonie Gabrielle",
			"Action may not always bring happiness; but there is no happiness without action. \n ~Benjamin Disraeli",
			"When one door of happiness closes, another opens, but often we look so long at the closed door that we do not see the one that has been opened for us. \n ~Helen Keller",
			"Worry is a thin stream of fear trickling through the mind. If encouraged, it cuts a channel into which all other thoughts are drained. \n ~Arthur Somers Roche quotes",
			"In seeking happiness for others, you find it for yourself. \n ~Author Unknown",
			"Happiness is often the result of being too busy to be miserable. \n ~Author Unknown",
			"Happy people plan actions, they don't plan results. \n ~Dennis Waitley",
			"Happiness is a state of activity. \n ~Aristotle",
			"Happiness is something that comes into our lives through doors we don't even remember leaving open. \n ~Rose Lane",
			"Very little is needed to make a happy life; it is all within yourself, in your way of thinking. \n ~Marcus Aurelius Antoninus",
			"Most people would rather be certain they are miserable, than risk being happy. \n ~Dr. Robert Anthony",
			"Happiness is the art of never holding in your mind the memory of any unpleasant thing that has passed. \n ~Author Unknown",
			"Worry often gives a small thing a big shadow. \n ~Swedish Proverb",
			"Thousands of candles can be lighted from a single candle, and the life of the candle will not be shortened. Happiness never decreases by being shared. \n ~Buddha",
                        "Even this shall pass away  \n ~Theodore tilton"};

}
