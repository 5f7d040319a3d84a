package com.calvalio.rn.service;

import com.base.autopathbase.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Read-only view of a value of one DynamicType kind. Use getType or isNull to choose the matching
 * as... accessor.
 */
public interface DynamicParser extends IParser {

    DynamicType getType();

    /**
     * There is a single Number kind, and it is read through either asDouble or asInt.
     */
    enum DynamicType {
        Null,
        Boolean,
        Number,
        String,
        Map,
        Array;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    boolean isNull();

    boolean asBoolean();

    double asDouble();

    int asInt();

    String asString();

    DynamicArrayParser asArray();

    DynamicMapParser asMap();

    void recycle();


    /**
     * Indexed list of dynamic values. Valid indexes run from 0 to size() - 1.
     */
    public interface DynamicArrayParser extends IParser {

        /**
         * Return the number of elements in this array.
         */
        int size();

        /**
         * Gets whether the element at the given index is null.
         *
         * @param index The index of the requested value
         */
        boolean isNull(int index);

        /**
         * Gets the boolean value of the element at the given index.
         *
         * @param index The index of the requested value
         */
        boolean getBoolean(int index);

        /**
         * Gets the double value of the element at the given index.
         *
         * @param index The index of the requested value
         */
        double getDouble(int index);

        /**
         * Gets the int value of the element at the given index.
         *
         * @param index The index of the requested value
         */
        int getInt(int index);

        /**
         * Gets the string value of the element at the given index.
         *
         * @param index The index of the requested value
         */
        String getString(int index);

        /**
         * Gets the array value of the element at the given index.
         *
         * @param index The index of the requested value
         */
        DynamicArrayParser getArray(int index);

        /**
         * Gets the map value of the element at the given index.
         *
         * @param index The index of the requested value
         */
        DynamicMapParser getMap(int index);

        /**
         * Returns the element at index with its dynamic type kept, for when the kind is not known
         * in advance.
         */
        DynamicParser getDynamic(int index);

        /**
         * Return the type of the dynamic at the given index.
         *
         * @param index Index of the value whose type is needed.
         */
        DynamicType getType(int index);

        /**
         * Converts this array to an ArrayList.
         */
        ArrayList<Object> toArrayList();
    }


    /**
     * String-keyed map of dynamic values. hasKey tells whether a key is present, and isNull tells
     * whether its value is null.
     */
    public interface DynamicMapParser extends IParser {

        boolean hasKey(String key);

        boolean isNull(String key);

        /**
         * @return the boolean value for the mapping
         */
        boolean getBoolean(String key);

        /**
         * @return the double value for the mapping
         */
        double getDouble(String key);

        /**
         * @return the int value for the mapping
         */
        int getInt(String key);

        /**
         * @return the string value for the mapping
         */
        String getString(String key);

        /**
         * @return the array value for the mapping
         */
        DynamicArrayParser getArray(String key);

        /**
         * @return the map value for the mapping
         */
        DynamicMapParser getMap(String key);

        /**
         * @return the value for the given name, preserving the type of the dynamic value
         */
        DynamicParser getDynamic(String key);

        /**
         * @return the dynamic type of the given key
         */
        DynamicType getType(String key);

        /**
         * @return an iterator for the key set
         */
        Iterator keySetIterator();

        /**
         * Copies the contents of this map into a {@link java.util.HashMap}.
         *
         * @return the copied contents of this map
         */
        HashMap<String, Object> toHashMap();
    }


}
