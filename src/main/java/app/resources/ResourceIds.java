/*
 * Holds fixed integer tables for the rest of the program as public static members only, so callers
 * read them through the class name and never need an object. Nothing here computes anything: the
 * int arrays are built once when the class is initialized, and the int fields are compile-time
 * constants. The arrays are the only shared state; final fixes each reference but not the
 * elements, so a write such as a[0] = 1 from any caller is seen by every later reader. No code
 * here ties a constant to a particular array; any such pairing lives with the callers.
 */
package app.resources;

/**
 * Declared abstract with no constructor of its own, so new ResourceIds() does not compile, though
 * the implicit no-argument constructor still lets a subclass exist; since every member is static,
 * access never goes through an instance.
 */
public abstract class ResourceIds {

    /**
     * Holds 29 values in ascending order, so valid indexes are 0 through 28 and a[29] throws
     * ArrayIndexOutOfBoundsException; the six consecutive values 2130968927 through 2130968932
     * inside it reappear as a run in D8.
     */
    public static final int[] a = new int[] {2130968667, 2130968674, 2130968675, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969007, 2130969034, 2130969035, 2130969071, 2130969203, 2130969211, 2130969217, 2130969218, 2130969222, 2130969242, 2130969266, 2130969408, 2130969556, 2130969619, 2130969638, 2130969639, 2130969867, 2130969871, 2130970014, 2130970028};

    /**
     * One element, so only b[0] is valid; the same value 16842931 also opens O2, U1 and Z4.
     */
    public static final int[] b = new int[] {16842931};

    /**
     * One element, 16843071, which is also the first element of G0.
     */
    public static final int[] c = new int[] {16843071};

    /**
     * Empty: length is 0, a for-each loop over it runs zero times, and d[0] throws. It is a
     * separate object from n, so d == n is false although Arrays.equals(d, n) is true.
     */
    public static final int[] d = new int[] {};

    /**
     * Five of these six values also occur in a, but 2130968838 does not, so e is not a subset of a
     * and a lookup that succeeds here may fail there.
     */
    public static final int[] e = new int[] {2130968667, 2130968674, 2130968838, 2130969203, 2130969871, 2130970028};

    public static final int[] f = new int[] {2130969103, 2130969248};

    /**
     * The one value below 17 million comes first and the larger values follow, matching the
     * ascending order seen in s, P1 and e7.
     */
    public static final int[] g = new int[] {16842994, 2130968743, 2130968746, 2130969396, 2130969397, 2130969552, 2130969791, 2130969799};

    /**
     * Same six values in the same order as g6, but the two are separate arrays: h == g6 is false,
     * Arrays.equals(h, g6) is true, and writing h[0] leaves g6[0] unchanged.
     */
    public static final int[] h = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Its second value, 16843161, is the only element of h6 and the first of j.
     */
    public static final int[] i = new int[] {16842960, 16843161};

    public static final int[] j = new int[] {16843161, 16843849, 16843850, 16843851};

    /**
     * Three small values are followed by six large ones in ascending order; 2130969071 at index 3
     * is the sole element of X1.
     */
    public static final int[] k = new int[] {16842964, 16843919, 16844096, 2130969071, 2130969104, 2130969382, 2130969383, 2130969384, 2130969849};

    public static final int[] l = new int[] {2130969836, 2130969837, 2130969845, 2130969846};

    /**
     * Three consecutive values, so m[i] equals 2130969378 + i for i from 0 to 2.
     */
    public static final int[] m = new int[] {2130969378, 2130969379, 2130969380};

    /**
     * Second empty array; anything that tests length before indexing treats it exactly like d.
     */
    public static final int[] n = new int[] {};

    public static final int[] o = new int[] {16843033, 2130969825, 2130970011, 2130970012};

    public static final int[] p = new int[] {16843074, 2130970005, 2130970006, 2130970007};

    /**
     * All seven values are below 17 million. Its first value, 16842804, also opens r, z8, o5, p5,
     * E8, K0 and C4.
     */
    public static final int[] q = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    public static final int[] r = new int[] {16842804, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130969049, 2130969050, 2130969051, 2130969052, 2130969054, 2130969055, 2130969056, 2130969057, 2130969075, 2130969144, 2130969180, 2130969189, 2130969295, 2130969389, 2130969923, 2130969978};

    /**
     * Kept in ascending order, which Arrays.binarySearch requires. Example: 2130968580 sits at
     * index 2, so 2130968592 sits at index 14 and 2130968594 at index 15; searching for the absent
     * 2130968593 returns -(15) - 1 = -16. Inserting a value out of order would make such searches
     * give wrong answers.
     */
    public static final int[] s = new int[] {16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968619, 2130968626, 2130968627, 2130968628, 2130968629, 2130968658, 2130968716, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968748, 2130968749, 2130968784, 2130968795, 2130968851, 2130968852, 2130968853, 2130968856, 2130968857, 2130968858, 2130968859, 2130968884, 2130968886, 2130968909, 2130968942, 2130969025, 2130969030, 2130969031, 2130969037, 2130969042, 2130969062, 2130969063, 2130969067, 2130969068, 2130969070, 2130969217, 2130969236, 2130969392, 2130969393, 2130969394, 2130969395, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969594, 2130969595, 2130969596, 2130969618, 2130969620, 2130969674, 2130969676, 2130969677, 2130969678, 2130969754, 2130969759, 2130969761, 2130969762, 2130969813, 2130969814, 2130969883, 2130969946, 2130969948, 2130969949, 2130969950, 2130969952, 2130969953, 2130969954, 2130969955, 2130969966, 2130969967, 2130970031, 2130970032, 2130970034, 2130970035, 2130970084, 2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109};

    /**
     * Every value here is above 2.13 billion, with none from the small band.
     */
    public static final int[] t = new int[] {2130968656, 2130968668, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130969219, 2130969220, 2130969294, 2130969473, 2130969479, 2130969568, 2130969570, 2130970082, 2130970083};

    /**
     * Starts with one value below 17 million and then eight larger ones, in ascending order.
     */
    public static final int[] V = new int[] {16843065, 2130969208, 2130969243, 2130969492, 2130969782, 2130969784, 2130970043, 2130970046, 2130970051};

    public static final int[] e0 = new int[] {2130968624, 2130968676, 2130969071, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969212, 2130969486, 2130969555, 2130969585, 2130969587, 2130969588, 2130969688};

    public static final int[] f0 = new int[] {16843072, 2130968917, 2130969260, 2130969767, 2130969775};

    public static final int[] g0 = new int[] {16843039, 16843040, 16843840, 2130968676, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130968710, 2130969197, 2130969419, 2130969420, 2130969421, 2130969585, 2130969587, 2130969588, 2130969592, 2130969767, 2130969775, 2130969780};

    public static final int[] E0 = new int[] {2130968634};

    public static final int[] F0 = new int[] {2130969673, 2130969778};

    /**
     * Opens with 16843071, the only element of c, followed by 16843072, which is also f0's first
     * element.
     */
    public static final int[] G0 = new int[] {16843071, 16843072, 2130968759, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765, 2130968933, 2130968934, 2130968936, 2130968937, 2130968939};

    /**
     * Eleven consecutive values, so H0[i] equals 2130968767 + i; for example H0[4] is 2130968771
     * and H0[10] is 2130968777.
     */
    public static final int[] H0 = new int[] {2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777};

    public static final int[] J0 = new int[] {16843016, 2130968781, 2130968782, 2130968783};

    /**
     * Its last two small values, 16843039 and 16843087, sit before the large band, and the pair
     * 2130969767, 2130969775 held alone in u4 appears in the middle.
     */
    public static final int[] K0 = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968787, 2130968788, 2130968792, 2130968793, 2130968796, 2130968797, 2130968798, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968811, 2130968812, 2130968813, 2130968815, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130969090, 2130969209, 2130969223, 2130969228, 2130969690, 2130969767, 2130969775, 2130969787, 2130969968, 2130969983};

    public static final int[] z1 = new int[] {2130968786, 2130968807, 2130968808, 2130968809, 2130969763, 2130969800, 2130969802};

    public static final int[] A1 = new int[] {2130969244, 2130969246, 2130969247};

    public static final int[] E1 = new int[] {2130968827, 2130968830};

    public static final int[] H1 = new int[] {2130968828, 2130969451, 2130969764};

    public static final int[] L1 = new int[] {2130968842, 2130968843, 2130968844, 2130968940, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969121, 2130969191, 2130969476, 2130969748, 2130969750, 2130969850, 2130970014, 2130970016, 2130970017, 2130970024, 2130970027, 2130970030};

    public static final int[] M1 = new int[] {2130969308, 2130969309};

    public static final int[] N1 = new int[] {16843173, 16843551, 16844359, 2130968635, 2130969290};

    public static final int[] O1 = new int[] {16843015, 2130968740, 2130968750, 2130968751};

    /**
     * Contains all five values of e5. 2130968644 and 2130968647 follow the small values, matching
     * the start of R4.
     */
    public static final int[] P1 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968644, 2130968647, 2130968696, 2130968697, 2130968698, 2130968779, 2130968922, 2130968923, 2130969048, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969199, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969372, 2130969381, 2130969546, 2130969547, 2130969602, 2130969610, 2130969616, 2130969668, 2130969669, 2130969670, 2130970054, 2130970056, 2130970058, 2130970090};

    /**
     * Shares most values with P1 and S1 but adds 16842965 through 16842969, which neither of them
     * holds, so results for one do not carry over.
     */
    public static final int[] Q1 = new int[] {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968696, 2130968697, 2130968698, 2130968779, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968919, 2130968922, 2130968923, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969199, 2130969302, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969372, 2130969373, 2130969381};

    public static final int[] R1 = new int[] {2130968925, 2130969615};

    /**
     * Close to P1 but not a superset or subset of it: S1 has 16843189 and 16843190, which P1
     * lacks, while P1 has 2130969331, which S1 lacks, so equal positions in the two arrays do not
     * hold equal values.
     */
    public static final int[] S1 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968644, 2130968647, 2130968696, 2130968697, 2130968698, 2130968779, 2130968918, 2130968922, 2130968923, 2130969024, 2130969048, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969199, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969355, 2130969356, 2130969357, 2130969358, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969372, 2130969381, 2130969546, 2130969547, 2130969602, 2130969610, 2130969616, 2130969670, 2130970056, 2130970058};

    public static final int[] T1 = new int[] {2130969289, 2130969848};

    public static final int[] U1 = new int[] {16842931, 2130969305, 2130969306, 2130969307, 2130969359, 2130969370, 2130969371};

    public static final int[] V1 = new int[] {2130968655, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969008, 2130969009, 2130969010, 2130969488};

    public static final int[] W1 = new int[] {2130968653, 2130968654, 2130968695, 2130968850, 2130969053, 2130969196, 2130969812, 2130969989};

    /**
     * Single value 2130969071, which also occurs in a, k, e0, Y1, c2 and i3.
     */
    public static final int[] X1 = new int[] {2130969071};

    public static final int[] Y1 = new int[] {2130968841, 2130969071, 2130969114, 2130969115, 2130969209, 2130969787, 2130969792};

    /**
     * Two values; the first, 2130968699, is the whole content of s2.
     */
    public static final int[] Z1 = new int[] {2130968699, 2130968700};

    public static final int[] c2 = new int[] {16842766, 2130968676, 2130968677, 2130968715, 2130969071, 2130969090, 2130969129, 2130969130, 2130969209, 2130969221, 2130969475, 2130969636, 2130969690, 2130969767, 2130969775, 2130969787, 2130970074};

    /**
     * Holds only 2130968699, equal to Z1[0].
     */
    public static final int[] s2 = new int[] {2130968699};

    public static final int[] u2 = new int[] {2130969277, 2130969390};

    /**
     * Seven consecutive values, so v2[i] equals 2130969181 + i for i from 0 to 6.
     */
    public static final int[] v2 = new int[] {2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187};

    public static final int[] w2 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969179, 2130969188, 2130969189, 2130969190, 2130970063};

    public static final int[] x2 = new int[] {16843017, 16843264, 2130969193};

    /**
     * Three values, of which C2 keeps the first and last.
     */
    public static final int[] B2 = new int[] {16842755, 16842960, 16842961};

    /**
     * Lacks B2's middle value, so 16842961 is at index 2 in B2 but at index 1 here; an index valid
     * for one array does not find the same value in the other.
     */
    public static final int[] C2 = new int[] {16842755, 16842961};

    public static final int[] D2 = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] E2 = new int[] {16843173, 16844052};

    public static final int[] F2 = new int[] {2130968637, 2130968712, 2130968734, 2130968941, 2130968995, 2130969237, 2130969238, 2130969239, 2130969240, 2130969583, 2130969692, 2130969693, 2130969745, 2130970092};

    public static final int[] G2 = new int[] {2130969419, 2130969420, 2130969421, 2130969585, 2130969587, 2130969588, 2130969590, 2130969592};

    public static final int[] H2 = new int[] {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969000, 2130969195, 2130969546, 2130969548, 2130970054, 2130970056, 2130970058};

    /**
     * Has 21 values, like K2, and the first 16 match K2 in order. They differ from index 16 on:
     * here I2[16] is 2130970094 and the list ends with 2130970098, while K2[16] is 2130970093 and
     * K2 ends with 2130970097.
     */
    public static final int[] I2 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969000, 2130969195, 2130969546, 2130969548, 2130970056, 2130970058, 2130970094, 2130970095, 2130970096, 2130970097, 2130970098};

    public static final int[] J2 = new int[] {2130969000, 2130969048, 2130969195, 2130969287, 2130969548, 2130969602, 2130969604, 2130969605, 2130969606, 2130969607, 2130969804, 2130970056};

    /**
     * See I2: same length and same first 16 values, but K2 starts its tail one lower, at
     * 2130970093.
     */
    public static final int[] K2 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969000, 2130969195, 2130969546, 2130969548, 2130970056, 2130970058, 2130970093, 2130970094, 2130970095, 2130970096, 2130970097};

    public static final int[] L2 = new int[] {2130969195, 2130969548, 2130969549, 2130969550, 2130969571, 2130969573, 2130969574, 2130970060, 2130970061, 2130970062, 2130970087, 2130970088, 2130970089};

    public static final int[] M2 = new int[] {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968696, 2130968697, 2130968698, 2130968779, 2130968922, 2130968923, 2130969199, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969372, 2130969381, 2130969474, 2130969481, 2130969491, 2130969497};

    public static final int[] N2 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130969035, 2130969040, 2130969482, 2130969786};

    public static final int[] O2 = new int[] {16842931, 16842996, 16842997, 16843137};

    public static final int[] P2 = new int[] {2130969241, 2130969245};

    public static final int[] S2 = new int[] {16843436, 16843437};

    public static final int[] T2 = new int[] {2130968669, 2130968670, 2130968671, 2130968672, 2130968676};

    /**
     * Six consecutive values, so Z2[i] equals 2130969423 + i.
     */
    public static final int[] Z2 = new int[] {2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428};

    public static final int[] a3 = new int[] {16843296, 16843916, 2130969061, 2130969795, 2130969796, 2130969797, 2130969798};

    public static final int[] i3 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968676, 2130968677, 2130968950, 2130969071, 2130969222, 2130969224, 2130969225, 2130969226, 2130969229, 2130969230, 2130969690, 2130969767, 2130969775, 2130969851, 2130969852, 2130970029};

    public static final int[] D3 = new int[] {16842766, 2130968785, 2130969763, 2130969802};

    public static final int[] I3 = new int[] {16843277, 2130968676, 2130969011, 2130969012, 2130969013, 2130969014, 2130969565, 2130969675, 2130970110, 2130970111, 2130970112};

    public static final int[] S3 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969258, 2130969270, 2130969271, 2130969278, 2130969279, 2130969284};

    public static final int[] d4 = new int[] {16843237, 2130968762, 2130968787, 2130968789, 2130968790, 2130968791, 2130968792, 2130969690, 2130969767, 2130969775, 2130969842, 2130969851, 2130969852};

    public static final int[] e4 = new int[] {16843015, 2130968740, 2130968742, 2130968744, 2130968745, 2130968750, 2130968778, 2130968794, 2130969093, 2130969100, 2130970077};

    public static final int[] p4 = new int[] {2130969843, 2130969844};

    public static final int[] q4 = new int[] {2130969036, 2130969038, 2130969039, 2130969041, 2130969296};

    /**
     * Both values also occur in e4, and the second, 2130970077, is the only element of k6.
     */
    public static final int[] r4 = new int[] {2130968750, 2130970077};

    /**
     * This pair appears together, in this order, inside f0, g0, K0, c2, i3, d4, Y4, Z4, B5, L5, T5
     * and e7.
     */
    public static final int[] u4 = new int[] {2130969767, 2130969775};

    public static final int[] x4 = new int[] {2130969992, 2130969993, 2130969994, 2130969995, 2130970047, 2130970048, 2130970049};

    /**
     * Differs from C4 only at index 0 (16843958 here, 16842804 there); indexes 1 and 2 hold the
     * same values in both.
     */
    public static final int[] y4 = new int[] {16843958, 16844159, 2130969389};

    public static final int[] C4 = new int[] {16842804, 16844159, 2130969389};

    public static final int[] G4 = new int[] {2130968676, 2130968829, 2130969288};

    public static final int[] H4 = new int[] {2130969409, 2130969411, 2130969555, 2130969868, 2130970015};

    public static final int[] N4 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static final int[] O4 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968636, 2130968926, 2130969229, 2130969230, 2130969569, 2130969783, 2130970037};

    public static final int[] P4 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969635, 2130969861};

    /**
     * Six consecutive values, so Q4[i] equals 2130969500 + i.
     */
    public static final int[] Q4 = new int[] {2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505};

    public static final int[] R4 = new int[] {2130968644, 2130968647, 2130969048, 2130969545, 2130969547, 2130969602, 2130969668, 2130969669, 2130969670, 2130970056};

    public static final int[] S4 = new int[] {2130969572, 2130969575};

    public static final int[] T4 = new int[] {2130968651, 2130968997, 2130969302, 2130969506, 2130969546, 2130969788};

    public static final int[] U4 = new int[] {2130969015, 2130969303};

    public static final int[] V4 = new int[] {2130969920, 2130969921, 2130969922};

    public static final int[] W4 = new int[] {16843093, 16843097, 16843173, 2130969418, 2130969767};

    public static final int[] X4 = new int[] {2130968617, 2130968676, 2130969071, 2130969256, 2130969257, 2130969262, 2130969263, 2130969267, 2130969268, 2130969269, 2130969281, 2130969282, 2130969283, 2130969284, 2130969293, 2130969485};

    public static final int[] Y4 = new int[] {2130969202, 2130969265, 2130969487, 2130969585, 2130969590, 2130969592, 2130969767, 2130969775};

    public static final int[] Z4 = new int[] {16842931, 16842964, 16842973, 16843039, 2130968718, 2130969038, 2130969039, 2130969059, 2130969071, 2130969202, 2130969257, 2130969259, 2130969261, 2130969262, 2130969263, 2130969264, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969280, 2130969282, 2130969284, 2130969285, 2130969485, 2130969767, 2130969775, 2130969862, 2130969863, 2130969864, 2130969865, 2130970038};

    public static final int[] a5 = new int[] {2130968826, 2130969916};

    public static final int[] b5 = new int[] {2130968657, 2130969045, 2130969046, 2130969047, 2130969388, 2130969470, 2130969480, 2130969551, 2130969563, 2130969577, 2130969691, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130970039, 2130970040, 2130970041};

    public static final int[] c5 = new int[] {16843126, 16843465, 2130969582};

    public static final int[] d5 = new int[] {2130969835};

    /**
     * Every value here also occurs in P1, so a membership test that passes for e5 also passes for
     * P1.
     */
    public static final int[] e5 = new int[] {16842972, 16843551, 2130969347, 2130969546, 2130970090};

    public static final int[] f5 = new int[] {2130969451};

    public static final int[] h5 = new int[] {2130969495, 2130970081};

    public static final int[] i5 = new int[] {2130969584, 2130969591};

    public static final int[] j5 = new int[] {16842948, 16842987, 16842993, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969304, 2130969689, 2130969811, 2130969826};

    public static final int[] l5 = new int[] {2130969250};

    public static final int[] m5 = new int[] {2130968706};

    public static final int[] o5 = new int[] {16842804, 16843087, 16843088, 2130968676, 2130969016, 2130969018, 2130969071, 2130969192, 2130969210, 2130969555, 2130969851, 2130969852, 2130970013};

    public static final int[] p5 = new int[] {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968645, 2130968646, 2130968659, 2130968666, 2130968676, 2130968831, 2130968916, 2130969017, 2130969198, 2130969202, 2130969210, 2130969231, 2130969301, 2130969671, 2130969672, 2130969751, 2130969752, 2130969753, 2130969866, 2130969875, 2130970076, 2130970091};

    /**
     * Not a plain run: 2130968950 is skipped, so q5[4] is 2130968949 but q5[5] is 2130968951, and
     * computing entries as a base plus an offset would be wrong from index 5 on.
     */
    public static final int[] q5 = new int[] {2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955};

    public static final int[] B5 = new int[] {2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130969767, 2130969775, 2130969851, 2130969852};

    public static final int[] L5 = new int[] {16843039, 16843040, 16843840, 2130968676, 2130968701, 2130968944, 2130969767, 2130969775};

    public static final int[] R5 = new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130969200, 2130969201, 2130969291, 2130969292, 2130969496, 2130969990, 2130969991, 2130969996, 2130969997, 2130969998, 2130970002, 2130970003, 2130970004, 2130970008, 2130970009, 2130970010, 2130970043, 2130970044, 2130970045, 2130970050};

    public static final int[] S5 = new int[] {2130969806, 2130969807, 2130969808};

    public static final int[] T5 = new int[] {16843039, 2130968614, 2130968649, 2130968673, 2130968676, 2130968677, 2130969071, 2130969471, 2130969767, 2130969775};

    public static final int[] e6 = new int[] {16842930, 16843126, 16843131, 16843362, 2130969619};

    public static final int[] f6 = new int[] {16842960, 2130968924};

    /**
     * Same contents as h but a distinct array; changes to one are not reflected in the other.
     */
    public static final int[] g6 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Single value 16843161, also found in i and j.
     */
    public static final int[] h6 = new int[] {16843161};

    public static final int[] i6 = new int[] {2130969019};

    public static final int[] j6 = new int[] {16843044, 16843045, 16843074, 2130969790, 2130969819, 2130969879, 2130969880, 2130969884, 2130969999, 2130970000, 2130970001, 2130970042, 2130970052, 2130970053};

    public static final int[] k6 = new int[] {2130970077};

    public static final int[] l6 = new int[] {16842754, 16842994, 16843087};

    /**
     * Has 27 values: 2130969887 through 2130969908 fill indexes 0 to 21, then 2130969909 and
     * 2130969912 are skipped, so m6[22] is 2130969910 and m6[26] is 2130969915.
     */
    public static final int[] m6 = new int[] {2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969910, 2130969911, 2130969913, 2130969914, 2130969915};

    public static final int[] O6 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969180, 2130969189, 2130969923, 2130969978};

    public static final int[] c7 = new int[] {2130969973};

    public static final int[] e7 = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968998, 2130968999, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102, 2130969105, 2130969204, 2130969205, 2130969206, 2130969207, 2130969213, 2130969214, 2130969215, 2130969216, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969612, 2130969613, 2130969614, 2130969632, 2130969633, 2130969634, 2130969767, 2130969775, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969872, 2130969873, 2130969874};

    public static final int[] z8 = new int[] {16842804, 2130969088, 2130969089};

    public static final int[] D8 = new int[] {16842927, 16843072, 2130968741, 2130968839, 2130968840, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969408, 2130969410, 2130969472, 2130969485, 2130969553, 2130969554, 2130969619, 2130969867, 2130969869, 2130969870, 2130970014, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970025, 2130970026};

    public static final int[] E8 = new int[] {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968676};

    /**
     * All twelve values also occur in H2, which additionally holds 16843551 and several large
     * values.
     */
    public static final int[] F8 = new int[] {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970054};

    public static final int[] G8 = new int[] {16842960, 2130968665, 2130968920, 2130968921, 2130969065, 2130969303, 2130969543, 2130969602, 2130969827, 2130970055, 2130970057};

    public static final int[] H8 = new int[] {2130968924, 2130969684, 2130969685, 2130969686, 2130969687};

    public static final int[] I8 = new int[] {16842752, 16842970, 2130969586, 2130969589, 2130969988};

    /**
     * All three values also appear in i3, in the same relative order.
     */
    public static final int[] J8 = new int[] {16842964, 2130968676, 2130968677};

    /**
     * Holds only 16842948, the first element of P1, Q1, S1, M2 and j5 and the second of N2.
     */
    public static final int[] K8 = new int[] {16842948};

    /**
     * Last of the arrays; the int constants follow.
     */
    public static final int[] L8 = new int[] {16842960, 16842994, 16842995};

    /**
     * From here on, each field is a compile-time constant, so Java copies its value into every
     * class that uses it; changing a value here takes effect in those classes only after they are
     * recompiled. Values run from 0 to 73 with none negative, and the fields are ordered by name,
     * not value. Among the single-letter names, A through U take 6 through 26, one step per
     * letter.
     */
    public static final int A = 6;
    /**
     * Several constants share 19: A0, A3, N, G6, d1 and y7. Since Java rejects duplicate case
     * labels, no two of them can label cases in the same switch.
     */
    public static final int A0 = 19;
    public static final int A2 = 2;
    public static final int A3 = 19;
    public static final int A4 = 1;
    public static final int A5 = 9;
    public static final int A6 = 13;
    public static final int A7 = 21;
    /**
     * A8, B8 and C8 form a short run 0, 1, 2.
     */
    public static final int A8 = 0;
    public static final int B = 7;
    public static final int B0 = 20;
    public static final int B1 = 0;
    public static final int B3 = 20;
    public static final int B4 = 2;
    public static final int B6 = 14;
    public static final int B7 = 22;
    public static final int B8 = 1;
    public static final int C = 8;
    public static final int C0 = 21;
    public static final int C1 = 1;
    public static final int C3 = 21;
    public static final int C5 = 0;
    public static final int C6 = 15;
    public static final int C7 = 23;
    public static final int C8 = 2;
    public static final int D = 9;
    /**
     * The chain h0 = 0 through z0 = 18, then A0 = 19, B0 = 20, C0 = 21 steps by one, but D0 jumps
     * to 23, so no name in this run holds 22.
     */
    public static final int D0 = 23;
    public static final int D1 = 2;
    public static final int D4 = 0;
    public static final int D5 = 1;
    public static final int D6 = 16;
    public static final int D7 = 24;
    public static final int E = 10;
    public static final int E3 = 0;
    public static final int E4 = 1;
    public static final int E5 = 2;
    public static final int E6 = 17;
    public static final int E7 = 25;
    public static final int F = 11;
    public static final int F1 = 0;
    public static final int F3 = 1;
    public static final int F4 = 2;
    public static final int F5 = 3;
    public static final int F6 = 18;
    public static final int F7 = 26;
    public static final int G = 12;
    public static final int G1 = 1;
    public static final int G3 = 2;
    public static final int G5 = 4;
    public static final int G6 = 19;
    public static final int G7 = 27;
    public static final int H = 13;
    public static final int H3 = 3;
    public static final int H5 = 5;
    public static final int H6 = 20;
    public static final int H7 = 28;
    public static final int I = 14;
    public static final int I0 = 0;
    public static final int I1 = 0;
    public static final int I4 = 0;
    /**
     * C5 = 0 through I5 = 6 step by one, then J5 = 9 skips 7 and 8 before K5 = 10.
     */
    public static final int I5 = 6;
    public static final int I6 = 21;
    public static final int I7 = 29;
    public static final int J = 15;
    public static final int J1 = 1;
    public static final int J3 = 1;
    public static final int J4 = 1;
    public static final int J5 = 9;
    public static final int J6 = 22;
    public static final int J7 = 30;
    public static final int K = 16;
    public static final int K1 = 2;
    public static final int K3 = 2;
    public static final int K4 = 2;
    public static final int K5 = 10;
    public static final int K6 = 23;
    public static final int K7 = 31;
    public static final int L = 17;
    public static final int L0 = 0;
    public static final int L3 = 3;
    public static final int L4 = 3;
    public static final int L6 = 24;
    public static final int L7 = 32;
    public static final int M = 18;
    public static final int M0 = 1;
    public static final int M3 = 4;
    public static final int M4 = 4;
    public static final int M5 = 2;
    public static final int M6 = 25;
    public static final int M7 = 33;
    public static final int N = 19;
    /**
     * L0 = 0 and M0 = 1 are followed by N0 = 3, skipping 2, after which O0 through Z0 climb by one
     * to 15 and a1 continues at 16.
     */
    public static final int N0 = 3;
    public static final int N3 = 5;
    public static final int N5 = 3;
    public static final int N6 = 26;
    public static final int N7 = 34;
    public static final int O = 20;
    public static final int O0 = 4;
    /**
     * J3 = 1 through N3 = 5 climb by one, then O3 = 7 skips 6 and the run continues to R3 = 10.
     */
    public static final int O3 = 7;
    public static final int O5 = 4;
    public static final int O7 = 35;
    public static final int P = 21;
    public static final int P0 = 5;
    public static final int P3 = 8;
    public static final int P5 = 5;
    /**
     * Starts a run P6 = 0 through Z6 = 10 that climbs by one each step.
     */
    public static final int P6 = 0;
    public static final int P7 = 36;
    public static final int Q = 22;
    public static final int Q0 = 6;
    public static final int Q2 = 0;
    public static final int Q3 = 9;
    public static final int Q5 = 6;
    public static final int Q6 = 1;
    public static final int Q7 = 37;
    public static final int R = 23;
    public static final int R0 = 7;
    public static final int R2 = 1;
    public static final int R3 = 10;
    public static final int R6 = 2;
    public static final int R7 = 38;
    public static final int S = 24;
    public static final int S0 = 8;
    public static final int S6 = 3;
    public static final int S7 = 39;
    public static final int T = 25;
    public static final int T0 = 9;
    public static final int T3 = 0;
    public static final int T6 = 4;
    public static final int T7 = 40;
    public static final int U = 26;
    public static final int U0 = 10;
    public static final int U2 = 0;
    public static final int U3 = 1;
    public static final int U5 = 0;
    public static final int U6 = 5;
    public static final int U7 = 41;
    public static final int V0 = 11;
    public static final int V2 = 1;
    public static final int V3 = 2;
    public static final int V5 = 1;
    public static final int V6 = 6;
    public static final int V7 = 42;
    /**
     * W = 1 through Z = 4, then a0 = 5 and b0 = 6, continue without gaps.
     */
    public static final int W = 1;
    public static final int W0 = 12;
    public static final int W2 = 2;
    public static final int W3 = 3;
    public static final int W5 = 2;
    public static final int W6 = 7;
    public static final int W7 = 43;
    public static final int X = 2;
    public static final int X0 = 13;
    public static final int X2 = 3;
    public static final int X3 = 4;
    public static final int X5 = 3;
    public static final int X6 = 8;
    public static final int X7 = 44;
    public static final int Y = 3;
    public static final int Y0 = 14;
    public static final int Y2 = 4;
    public static final int Y3 = 5;
    public static final int Y5 = 4;
    public static final int Y6 = 9;
    public static final int Y7 = 45;
    public static final int Z = 4;
    public static final int Z0 = 15;
    public static final int Z3 = 6;
    public static final int Z5 = 5;
    public static final int Z6 = 10;
    public static final int Z7 = 46;
    public static final int a0 = 5;
    public static final int a1 = 16;
    public static final int a2 = 0;
    public static final int a4 = 7;
    public static final int a6 = 6;
    /**
     * a7 = 12 and b7 = 14 stand apart from the g7 run, which reaches 12 at r7 and 14 at t7, so
     * both values are shared.
     */
    public static final int a7 = 12;
    public static final int a8 = 47;
    public static final int b0 = 6;
    public static final int b1 = 17;
    public static final int b2 = 1;
    public static final int b3 = 0;
    public static final int b4 = 8;
    public static final int b6 = 7;
    public static final int b7 = 14;
    public static final int b8 = 48;
    public static final int c0 = 7;
    public static final int c1 = 18;
    public static final int c3 = 1;
    public static final int c4 = 9;
    public static final int c6 = 8;
    public static final int c8 = 49;
    public static final int d0 = 8;
    public static final int d1 = 19;
    public static final int d2 = 0;
    public static final int d3 = 2;
    public static final int d6 = 9;
    public static final int d7 = 0;
    public static final int d8 = 50;
    public static final int e1 = 20;
    public static final int e2 = 1;
    public static final int e3 = 3;
    public static final int e8 = 51;
    public static final int f1 = 21;
    public static final int f2 = 2;
    public static final int f3 = 4;
    public static final int f4 = 0;
    public static final int f7 = 0;
    public static final int f8 = 52;
    public static final int g1 = 22;
    public static final int g2 = 3;
    public static final int g3 = 5;
    public static final int g4 = 1;
    public static final int g5 = 0;
    public static final int g7 = 1;
    public static final int g8 = 53;
    public static final int h0 = 0;
    public static final int h1 = 23;
    public static final int h2 = 4;
    public static final int h3 = 6;
    public static final int h4 = 2;
    public static final int h7 = 2;
    public static final int h8 = 54;
    public static final int i0 = 1;
    public static final int i1 = 24;
    public static final int i2 = 5;
    public static final int i4 = 3;
    public static final int i7 = 3;
    public static final int i8 = 55;
    public static final int j0 = 2;
    public static final int j1 = 25;
    public static final int j2 = 6;
    public static final int j3 = 0;
    public static final int j4 = 4;
    public static final int j7 = 4;
    public static final int j8 = 56;
    public static final int k0 = 3;
    public static final int k1 = 26;
    public static final int k2 = 7;
    public static final int k3 = 1;
    /**
     * f4 = 0 through j4 = 4 climb by one, then k4 = 6 skips 5 and the run continues to o4 = 10.
     */
    public static final int k4 = 6;
    public static final int k5 = 0;
    public static final int k7 = 5;
    public static final int k8 = 57;
    public static final int l0 = 4;
    public static final int l1 = 27;
    public static final int l2 = 8;
    public static final int l3 = 2;
    public static final int l4 = 7;
    public static final int l7 = 6;
    public static final int l8 = 58;
    public static final int m0 = 5;
    public static final int m1 = 28;
    public static final int m2 = 9;
    public static final int m3 = 3;
    public static final int m4 = 8;
    public static final int m7 = 7;
    public static final int m8 = 59;
    public static final int n0 = 6;
    public static final int n1 = 29;
    public static final int n2 = 10;
    public static final int n3 = 4;
    public static final int n4 = 9;
    public static final int n5 = 0;
    /**
     * Begins n6 = 0 through z6 = 12, which continues straight into A6 = 13 through N6 = 26 with no
     * gaps.
     */
    public static final int n6 = 0;
    public static final int n7 = 8;
    public static final int n8 = 60;
    public static final int o0 = 7;
    public static final int o1 = 30;
    public static final int o2 = 11;
    public static final int o3 = 5;
    public static final int o4 = 10;
    public static final int o6 = 1;
    public static final int o7 = 9;
    public static final int o8 = 61;
    public static final int p0 = 8;
    public static final int p1 = 31;
    public static final int p2 = 12;
    public static final int p3 = 6;
    public static final int p6 = 2;
    public static final int p7 = 10;
    /**
     * The run A7 = 21 through o8 = 61 climbs by one each step, but p8 jumps to 64, so 62 and 63
     * are skipped; values then climb again to y8 = 73, the largest constant here.
     */
    public static final int p8 = 64;
    public static final int q0 = 9;
    public static final int q1 = 32;
    /**
     * d2 = 0 through p2 = 12 climb by one, then q2 = 15 skips 13 and 14 before r2 = 16.
     */
    public static final int q2 = 15;
    public static final int q3 = 7;
    public static final int q6 = 3;
    public static final int q7 = 11;
    public static final int q8 = 65;
    public static final int r0 = 10;
    public static final int r1 = 33;
    public static final int r2 = 16;
    public static final int r3 = 8;
    public static final int r5 = 0;
    public static final int r6 = 4;
    public static final int r7 = 12;
    public static final int r8 = 66;
    public static final int s0 = 11;
    public static final int s1 = 34;
    public static final int s3 = 9;
    public static final int s4 = 0;
    public static final int s5 = 1;
    public static final int s6 = 5;
    public static final int s7 = 13;
    public static final int s8 = 67;
    public static final int t0 = 12;
    public static final int t1 = 35;
    public static final int t2 = 0;
    public static final int t3 = 10;
    public static final int t4 = 1;
    public static final int t5 = 2;
    public static final int t6 = 6;
    public static final int t7 = 14;
    public static final int t8 = 68;
    /**
     * u through z hold 0 to 5, so together with A = 6 through U = 26 they form an unbroken run
     * from 0 to 26.
     */
    public static final int u = 0;
    public static final int u0 = 13;
    public static final int u1 = 36;
    public static final int u3 = 11;
    public static final int u5 = 3;
    public static final int u6 = 7;
    public static final int u7 = 15;
    public static final int u8 = 69;
    public static final int v = 1;
    public static final int v0 = 14;
    public static final int v1 = 37;
    public static final int v3 = 12;
    public static final int v4 = 0;
    public static final int v5 = 4;
    public static final int v6 = 8;
    public static final int v7 = 16;
    public static final int v8 = 70;
    public static final int w = 2;
    public static final int w0 = 15;
    /**
     * a1 = 16 through v1 = 37 climb by one, then w1 = 39 skips 38 before x1 = 40 and y1 = 41.
     */
    public static final int w1 = 39;
    public static final int w3 = 13;
    public static final int w4 = 1;
    public static final int w5 = 5;
    public static final int w6 = 9;
    public static final int w7 = 17;
    public static final int w8 = 71;
    public static final int x = 3;
    public static final int x0 = 16;
    public static final int x1 = 40;
    public static final int x3 = 14;
    public static final int x5 = 6;
    public static final int x6 = 10;
    public static final int x7 = 18;
    public static final int x8 = 72;
    public static final int y = 4;
    public static final int y0 = 17;
    public static final int y1 = 41;
    public static final int y2 = 0;
    public static final int y3 = 15;
    public static final int y5 = 7;
    public static final int y6 = 11;
    public static final int y7 = 19;
    public static final int y8 = 73;
    public static final int z = 5;
    public static final int z0 = 18;
    public static final int z2 = 1;
    /**
     * j3 = 0 through z3 = 16 climb by one, then A3 = 19 skips 17 and 18.
     */
    public static final int z3 = 16;
    public static final int z4 = 0;
    public static final int z5 = 8;
    public static final int z6 = 12;
    /**
     * g7 = 1 through z7 = 20 climb by one and hand off to A7 = 21; d7 and f7 both hold 0, outside
     * that run. Since every constant here lies between 0 and 73, each fits in a byte without loss.
     */
    public static final int z7 = 20;
}
