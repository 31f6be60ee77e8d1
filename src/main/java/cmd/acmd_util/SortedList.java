package cmd.acmd_util;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * List which stays sorted when adding elements.
 */
public class SortedList<T> extends LinkedList<T>
{
    private static final long serialVersionUID = 1L;
    /**
     * Null means natural ordering. Elements must then be Comparable, or binarySearch throws
     * ClassCastException.
     */
    private Comparator<? super T> comparator = null;

    /** Construct a sorted list with natural order */
    public SortedList()
    {
        super();
    }

    /** Construct a sorted list with given comparator */
    public SortedList( Comparator<? super T> comparator )
    {
        super();
        this.comparator = comparator;
    }

    /** Inserts element into the list in sorted order

     * @param e Element to be inserted*/
    @Override
    public boolean add( T e )
    {
        // Because the list is sorted to begin with we can continue the
        // binary search after the element is not found, knowing where
        // it needs to be added to keep the list sorted
        int pos = Collections.binarySearch( this, e, comparator );
        // binarySearch returns -(insertionPoint)-1 when the element is absent; for example, -3
        // gives index 2. An equal element goes at whichever matching index was found.
        super.add( ( pos > -1 ) ? pos : -pos - 1, e );

        // We always add an element with the new insert above
        return true;
    }

    /** Add the elements in container to this list
     * sort is only done once after items are added */
    @Override
    public boolean addAll( Collection<? extends T> container )
    {
        boolean ret = false;

        // addAll is called in some interesting functions so
        // we need to check to see if the incoming container is big
        // enough to justify calling Collections.sort after putting everything
        // in the list, or if we just add the elements one at a time
        if ( container.size() > 4 )
        {
            ret = super.addAll( container );
            Collections.sort( this, comparator );
        }
        else
        {
            for( T elem : container )
            {
                // ret becomes true if any element is added, so an empty container returns false.
                ret |= this.add( elem );
            }
        }

        return ret;
    }

    /** Search the sorted list for element.
     * binary search is O(logN) */
    public boolean containsElement( T element )
    {
        int position = Collections.binarySearch( this, element, comparator );
        return position > -1;
    }
}
