/*
 * Holds thirty-four int arrays of fixed resource ids, plus named int constants that give positions
 * within them, so that an element can be picked out by name instead of a bare number. The arrays
 * are filled once, in the static initializer, when the class is first initialized. The position
 * constants are compile-time constants and do not depend on that step. Each constant is valid only
 * against the array whose name it starts with, and its value must stay equal to the position of
 * the element it names in that array.
 */
package app.resource;

// Attribute id arrays, each followed by the indexes of attributes within it.
public final class ResourceIds {
    /**
     * Has 29 elements, positions 0 to 28. Positions 4, 5, 6, 8, 11, 16, 18, 19, 21, 23 and 24 have
     * no constant. Example: resIds01[resIds01Index3] is 2130968814, and resIds01[resIds01Index20]
     * is 2130969123.
     */
    public static final int[] resIds01;
    /**
     * A static final int set from a literal is a constant variable, so any class using it compiles
     * the value in. Changing a number here reaches such a caller only after that caller is
     * recompiled.
     */
    public static final int resIds01Index0 = 0;
    public static final int resIds01Index1 = 1;
    public static final int resIds01Index2 = 2;
    public static final int resIds01Index3 = 3;
    public static final int resIds01Index7 = 7;
    public static final int resIds01Index9 = 9;
    public static final int resIds01Index10 = 10;
    public static final int resIds01Index12 = 12;
    public static final int resIds01Index13 = 13;
    public static final int resIds01Index14 = 14;
    public static final int resIds01Index15 = 15;
    public static final int resIds01Index17 = 17;
    public static final int resIds01Index20 = 20;
    public static final int resIds01Index22 = 22;
    public static final int resIds01Index25 = 25;
    public static final int resIds01Index26 = 26;
    public static final int resIds01Index27 = 27;
    /**
     * This is the last position: resIds01.length - 1 is 28, and resIds01[28] is 2130969412.
     */
    public static final int resIds01Index28 = 28;

    /**
     * Has a single element, so 0 is the only valid position. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] resIds02;
    public static final int resIds02Index0 = 0;

    /**
     * Also has a single element, with only position 0 named.
     */
    public static final int[] resIds03;
    public static final int resIds03Index0 = 0;

    /**
     * Has length zero and no position constants. Any indexed read throws, and a loop over it runs
     * zero times.
     */
    public static final int[] resIds04;

    /**
     * Has six elements. Position 1 has no constant. Five of its values also appear in resIds01 at
     * other positions, so the position constants are not interchangeable between arrays. For
     * example, 2130969412 sits at resIds01Index28 but at resIds05Index5.
     */
    public static final int[] resIds05;
    public static final int resIds05Index0 = 0;
    public static final int resIds05Index2 = 2;
    public static final int resIds05Index3 = 3;
    public static final int resIds05Index4 = 4;
    public static final int resIds05Index5 = 5;

    /**
     * Has two elements and no position constants, so nothing here names either element.
     */
    public static final int[] resIds06;

    /**
     * Has eight elements, and constants 0 through 7 name every position.
     */
    public static final int[] resIds07;
    public static final int resIds07Index0 = 0;
    public static final int resIds07Index1 = 1;
    public static final int resIds07Index2 = 2;
    public static final int resIds07Index3 = 3;
    public static final int resIds07Index4 = 4;
    public static final int resIds07Index5 = 5;
    public static final int resIds07Index6 = 6;
    public static final int resIds07Index7 = 7;

    /**
     * Empty, like resIds04.
     */
    public static final int[] resIds08;

    /**
     * Has four elements. Constants name positions 1 to 3, and position 0 has none.
     */
    public static final int[] resIds09;
    public static final int resIds09Index1 = 1;
    public static final int resIds09Index2 = 2;
    public static final int resIds09Index3 = 3;

    /**
     * Has four elements, all named.
     */
    public static final int[] resIds10;
    public static final int resIds10Index0 = 0;
    public static final int resIds10Index1 = 1;
    public static final int resIds10Index2 = 2;
    public static final int resIds10Index3 = 3;

    /**
     * Has seven elements, all named, positions 0 to 6.
     */
    public static final int[] resIds11;
    public static final int resIds11Index0 = 0;
    public static final int resIds11Index1 = 1;
    public static final int resIds11Index2 = 2;
    public static final int resIds11Index3 = 3;
    public static final int resIds11Index4 = 4;
    public static final int resIds11Index5 = 5;
    public static final int resIds11Index6 = 6;

    /**
     * Has 22 elements. Constants name positions 1 to 15, 18 and 19. Positions 0, 16, 17, 20 and 21
     * have none. Example: resIds12[resIds12Index19] is 2130969105.
     */
    public static final int[] resIds12;
    public static final int resIds12Index1 = 1;
    public static final int resIds12Index2 = 2;
    public static final int resIds12Index3 = 3;
    public static final int resIds12Index4 = 4;
    public static final int resIds12Index5 = 5;
    public static final int resIds12Index6 = 6;
    public static final int resIds12Index7 = 7;
    public static final int resIds12Index8 = 8;
    public static final int resIds12Index9 = 9;
    public static final int resIds12Index10 = 10;
    public static final int resIds12Index11 = 11;
    public static final int resIds12Index12 = 12;
    public static final int resIds12Index13 = 13;
    public static final int resIds12Index14 = 14;
    public static final int resIds12Index15 = 15;
    public static final int resIds12Index18 = 18;
    public static final int resIds12Index19 = 19;

    /**
     * The largest array: 127 elements, positions 0 to 126. Only positions 0, 1, 86 and the last
     * eleven (116 to 126) are named. Example: resIds13[resIds13Index86] is 2130969186.
     */
    public static final int[] resIds13;
    public static final int resIds13Index0 = 0;
    public static final int resIds13Index1 = 1;
    public static final int resIds13Index86 = 86;
    /**
     * The first of a run of constants covering the last eleven positions. resIds13[116] is
     * 2130969449.
     */
    public static final int resIds13Index116 = 116;
    public static final int resIds13Index117 = 117;
    public static final int resIds13Index118 = 118;
    public static final int resIds13Index119 = 119;
    public static final int resIds13Index120 = 120;
    public static final int resIds13Index121 = 121;
    public static final int resIds13Index122 = 122;
    public static final int resIds13Index123 = 123;
    public static final int resIds13Index124 = 124;
    public static final int resIds13Index125 = 125;
    /**
     * The last position: resIds13.length - 1 is 126, and resIds13[126] is 2130969472.
     */
    public static final int resIds13Index126 = 126;

    public static final int[] resIds14;
    public static final int resIds14Index0 = 0;

    /**
     * Has four elements, all named. resIds16 has the same shape but different values.
     */
    public static final int[] resIds15;
    public static final int resIds15Index0 = 0;
    public static final int resIds15Index1 = 1;
    public static final int resIds15Index2 = 2;
    public static final int resIds15Index3 = 3;

    public static final int[] resIds16;
    public static final int resIds16Index0 = 0;
    public static final int resIds16Index1 = 1;
    public static final int resIds16Index2 = 2;
    public static final int resIds16Index3 = 3;

    /**
     * Has eight elements and no position constants.
     */
    public static final int[] resIds17;

    /**
     * Has nine elements, all named, positions 0 to 8.
     */
    public static final int[] resIds18;
    public static final int resIds18Index0 = 0;
    public static final int resIds18Index1 = 1;
    public static final int resIds18Index2 = 2;
    public static final int resIds18Index3 = 3;
    public static final int resIds18Index4 = 4;
    public static final int resIds18Index5 = 5;
    public static final int resIds18Index6 = 6;
    public static final int resIds18Index7 = 7;
    public static final int resIds18Index8 = 8;

    /**
     * Has four elements and no position constants.
     */
    public static final int[] resIds19;

    public static final int[] resIds20;
    public static final int resIds20Index0 = 0;
    public static final int resIds20Index1 = 1;

    /**
     * Has six elements, all named. Several of its values reappear in resIds22 at other positions.
     */
    public static final int[] resIds21;
    public static final int resIds21Index0 = 0;
    public static final int resIds21Index1 = 1;
    public static final int resIds21Index2 = 2;
    public static final int resIds21Index3 = 3;
    public static final int resIds21Index4 = 4;
    public static final int resIds21Index5 = 5;

    /**
     * Has 23 elements, and constants 0 through 22 name every position.
     */
    public static final int[] resIds22;
    public static final int resIds22Index0 = 0;
    public static final int resIds22Index1 = 1;
    public static final int resIds22Index2 = 2;
    public static final int resIds22Index3 = 3;
    public static final int resIds22Index4 = 4;
    public static final int resIds22Index5 = 5;
    public static final int resIds22Index6 = 6;
    public static final int resIds22Index7 = 7;
    public static final int resIds22Index8 = 8;
    public static final int resIds22Index9 = 9;
    public static final int resIds22Index10 = 10;
    public static final int resIds22Index11 = 11;
    public static final int resIds22Index12 = 12;
    public static final int resIds22Index13 = 13;
    public static final int resIds22Index14 = 14;
    public static final int resIds22Index15 = 15;
    public static final int resIds22Index16 = 16;
    public static final int resIds22Index17 = 17;
    public static final int resIds22Index18 = 18;
    public static final int resIds22Index19 = 19;
    public static final int resIds22Index20 = 20;
    public static final int resIds22Index21 = 21;
    public static final int resIds22Index22 = 22;

    /**
     * Has nine elements. Only positions 1, 5, 7 and 8 are named. Position 8 is the last, holding
     * 2130969306.
     */
    public static final int[] resIds23;
    public static final int resIds23Index1 = 1;
    public static final int resIds23Index5 = 5;
    public static final int resIds23Index7 = 7;
    public static final int resIds23Index8 = 8;

    /**
     * Has three elements. Positions 0 and 2 are named, and resIds24[resIds24Index2] is 2130969180.
     */
    public static final int[] resIds24;
    public static final int resIds24Index0 = 0;
    public static final int resIds24Index2 = 2;

    /**
     * A single element with no position constant.
     */
    public static final int[] resIds25;

    public static final int[] resIds26;
    public static final int resIds26Index0 = 0;
    public static final int resIds26Index1 = 1;

    /**
     * Has 17 elements, all named, positions 0 to 16.
     */
    public static final int[] resIds27;
    public static final int resIds27Index0 = 0;
    public static final int resIds27Index1 = 1;
    public static final int resIds27Index2 = 2;
    public static final int resIds27Index3 = 3;
    public static final int resIds27Index4 = 4;
    public static final int resIds27Index5 = 5;
    public static final int resIds27Index6 = 6;
    public static final int resIds27Index7 = 7;
    public static final int resIds27Index8 = 8;
    public static final int resIds27Index9 = 9;
    public static final int resIds27Index10 = 10;
    public static final int resIds27Index11 = 11;
    public static final int resIds27Index12 = 12;
    public static final int resIds27Index13 = 13;
    public static final int resIds27Index14 = 14;
    public static final int resIds27Index15 = 15;
    public static final int resIds27Index16 = 16;

    /**
     * Has five elements, all named. Its last element, 2130969208, also appears at resIds01
     * position 22 and resIds31 position 17.
     */
    public static final int[] resIds28;
    public static final int resIds28Index0 = 0;
    public static final int resIds28Index1 = 1;
    public static final int resIds28Index2 = 2;
    public static final int resIds28Index3 = 3;
    public static final int resIds28Index4 = 4;

    /**
     * Has fourteen elements and no position constants.
     */
    public static final int[] resIds29;

    /**
     * Has 16 elements, all named, positions 0 to 15.
     */
    public static final int[] resIds30;
    public static final int resIds30Index0 = 0;
    public static final int resIds30Index1 = 1;
    public static final int resIds30Index2 = 2;
    public static final int resIds30Index3 = 3;
    public static final int resIds30Index4 = 4;
    public static final int resIds30Index5 = 5;
    public static final int resIds30Index6 = 6;
    public static final int resIds30Index7 = 7;
    public static final int resIds30Index8 = 8;
    public static final int resIds30Index9 = 9;
    public static final int resIds30Index10 = 10;
    public static final int resIds30Index11 = 11;
    public static final int resIds30Index12 = 12;
    public static final int resIds30Index13 = 13;
    public static final int resIds30Index14 = 14;
    public static final int resIds30Index15 = 15;

    /**
     * Has 30 elements. Every position except 1 is named. Its values 2130968814 to 2130968819 sit
     * at positions 5 to 10 here, but at 3 to 8 in resIds01.
     */
    public static final int[] resIds31;
    public static final int resIds31Index0 = 0;
    public static final int resIds31Index2 = 2;
    public static final int resIds31Index3 = 3;
    public static final int resIds31Index4 = 4;
    public static final int resIds31Index5 = 5;
    public static final int resIds31Index6 = 6;
    public static final int resIds31Index7 = 7;
    public static final int resIds31Index8 = 8;
    public static final int resIds31Index9 = 9;
    public static final int resIds31Index10 = 10;
    public static final int resIds31Index11 = 11;
    public static final int resIds31Index12 = 12;
    public static final int resIds31Index13 = 13;
    public static final int resIds31Index14 = 14;
    public static final int resIds31Index15 = 15;
    public static final int resIds31Index16 = 16;
    public static final int resIds31Index17 = 17;
    public static final int resIds31Index18 = 18;
    public static final int resIds31Index19 = 19;
    public static final int resIds31Index20 = 20;
    public static final int resIds31Index21 = 21;
    public static final int resIds31Index22 = 22;
    public static final int resIds31Index23 = 23;
    public static final int resIds31Index24 = 24;
    public static final int resIds31Index25 = 25;
    public static final int resIds31Index26 = 26;
    public static final int resIds31Index27 = 27;
    public static final int resIds31Index28 = 28;
    public static final int resIds31Index29 = 29;

    /**
     * Has five elements. Only positions 0 and 4 are named, and 4 is the last.
     */
    public static final int[] resIds32;
    public static final int resIds32Index0 = 0;
    public static final int resIds32Index4 = 4;

    /**
     * Has three elements, all named. resIds34 has the same shape.
     */
    public static final int[] resIds33;
    public static final int resIds33Index0 = 0;
    public static final int resIds33Index1 = 1;
    public static final int resIds33Index2 = 2;

    public static final int[] resIds34;
    public static final int resIds34Index0 = 0;
    public static final int resIds34Index1 = 1;
    public static final int resIds34Index2 = 2;

    static {
        // Each static final array field is a blank final, so the class compiles only if this block
        // assigns each one exactly once. A new array field needs its assignment added here. final
        // fixes only the reference: the elements themselves can still be written, so callers must
        // treat them as read-only. Every array below with two or more elements is in ascending
        // order. Inserting an id in its sorted place shifts the positions after it, so every
        // constant at or past that point must be raised by one.
        resIds01 = new int[]{2130968643, 2130968644, 2130968645, 2130968814, 2130968815, 2130968816, 2130968817,
                2130968818, 2130968819, 2130968844, 2130968858, 2130968859, 2130968886, 2130968959, 2130968964,
                2130968971, 2130968972, 2130968974, 2130968992, 2130969003, 2130969123, 2130969168, 2130969208,
                2130969212, 2130969213, 2130969308, 2130969311, 2130969402, 2130969412};
        resIds02 = new int[]{16842931};
        resIds03 = new int[]{16843071};
        // new int[0] gives a non-null empty array, so reading length on it is safe, unlike a null
        // field.
        resIds04 = new int[0];
        resIds05 = new int[]{2130968643, 2130968644, 2130968772, 2130968959, 2130969311, 2130969412};
        resIds06 = new int[]{2130968892, 2130968993};
        resIds07 = new int[]{16842994, 2130968687, 2130968688, 2130969111, 2130969112, 2130969165, 2130969271,
                2130969276};
        resIds08 = new int[0];
        resIds09 = new int[]{16843033, 2130969292, 2130969400, 2130969401};
        resIds10 = new int[]{16843074, 2130969396, 2130969397, 2130969398};
        resIds11 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        resIds12 = new int[]{16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968870,
                2130968871, 2130968872, 2130968873, 2130968875, 2130968876, 2130968877, 2130968878, 2130968887,
                2130968913, 2130968937, 2130968947, 2130969015, 2130969105, 2130969349, 2130969381};
        // Eight elements per continuation row, after seven on this row, is how position 86 falls
        // on the eighth element of the row that starts at position 79.
        resIds13 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
                2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
                2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
                2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
                2130968608, 2130968609, 2130968610, 2130968613, 2130968616, 2130968617, 2130968618, 2130968619,
                2130968635, 2130968663, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968690,
                2130968691, 2130968722, 2130968727, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782,
                2130968783, 2130968784, 2130968785, 2130968786, 2130968789, 2130968827, 2130968855, 2130968856,
                2130968857, 2130968863, 2130968865, 2130968880, 2130968881, 2130968883, 2130968884, 2130968885,
                2130968971, 2130968987, 2130969107, 2130969108, 2130969109, 2130969110, 2130969113, 2130969114,
                2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969186,
                2130969187, 2130969188, 2130969207, 2130969209, 2130969220, 2130969221, 2130969222, 2130969223,
                2130969257, 2130969258, 2130969259, 2130969260, 2130969284, 2130969285, 2130969317, 2130969360,
                2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969376,
                2130969377, 2130969414, 2130969415, 2130969416, 2130969417, 2130969449, 2130969463, 2130969464,
                2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472};
        resIds14 = new int[]{2130968622};
        resIds15 = new int[]{16843016, 2130968719, 2130968720, 2130968721};
        resIds16 = new int[]{16843015, 2130968685, 2130968692, 2130968693};
        resIds17 = new int[]{2130968631, 2130968632, 2130968648, 2130968777, 2130968874, 2130968953, 2130969283,
                2130969392};
        resIds18 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968859, 2130968864, 2130969137,
                2130969267};
        resIds19 = new int[]{16842931, 16842996, 16842997, 16843137};
        resIds20 = new int[]{16843436, 16843437};
        resIds21 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // Has 23 entries: 8 on this row, 9 on the next and 6 on the last, matching constants 0 to
        // 22.
        resIds22 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968612, 2130968624,
                2130968813, 2130968980, 2130968981, 2130969172, 2130969263, 2130969418};
        resIds23 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969210,
                2130969306};
        resIds24 = new int[]{16843126, 16843465, 2130969180};
        resIds25 = new int[]{2130969295};
        resIds26 = new int[]{2130969182, 2130969185};
        resIds27 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968765, 2130968804, 2130968849, 2130968955,
                2130968982, 2130969020, 2130969217, 2130969218, 2130969255, 2130969256, 2130969307, 2130969312,
                2130969455};
        resIds28 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969208};
        resIds29 = new int[]{16843044, 16843045, 16843074, 2130969270, 2130969286, 2130969315, 2130969316,
                2130969318, 2130969393, 2130969394, 2130969395, 2130969423, 2130969424, 2130969425};
        resIds30 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130968937, 2130968947, 2130969349, 2130969381};
        // Has 30 entries: 7 on this row, 8 on each of the next two and 7 on the last.
        resIds31 = new int[]{16842927, 16843072, 2130968686, 2130968773, 2130968774, 2130968814, 2130968815,
                2130968816, 2130968817, 2130968818, 2130968819, 2130969123, 2130969124, 2130969131, 2130969138,
                2130969166, 2130969167, 2130969208, 2130969308, 2130969309, 2130969310, 2130969402, 2130969404,
                2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411};
        resIds32 = new int[]{16842752, 16842970, 2130969183, 2130969184, 2130969391};
        resIds33 = new int[]{16842964, 2130968646, 2130968647};
        // The last array. Its three elements match resIds34Index0 to resIds34Index2.
        resIds34 = new int[]{16842960, 16842994, 16842995};
    }
}
