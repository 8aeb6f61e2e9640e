/*
 * Picks a given number of distinct elements from a list in random order, taking each one out of
 * the source list as it goes.
 */
package hf.liveness.detect.data;

import java.util.ArrayList;

public class RandomSampler
{
    /**
     * 从原数组中随机的选择number个数据
     */
    public static ArrayList<Integer> pickRandom(ArrayList<Integer> source, int number)
    {
        // Clamps the request to the list size, so asking for 5 from [1,2,3] returns all three in
        // random order and leaves the source empty; zero or a negative number returns an empty
        // list.
        if (number > source.size()) {
            number = source.size();
        }
        
        ArrayList<Integer> target = new ArrayList<Integer>();
        
        int currentSize = number;
        while (currentSize>0) {
            
            // 生成新的随机数
            int random = (int) (Math.random() * source.size());
            target.add(source.get(random));
            
            // 从原数据汇总，删除原数据，则不会下次再取到
            source.remove(random);

            currentSize--;
        }
        
        return target;
    }
}
