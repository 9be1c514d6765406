/*
 * Hint operations that change a Question's keyboard or solution strings. DeleteCharacters marks
 * one group of keyboard entries as hidden by rewriting ":S:n" to ":H:n", and returns null when no
 * group from 1 to 4 is left. ShowHal parses the answer, keyboard and current solution through
 * QuestionUtility and rebuilds the solution so that every answer letter points at a keyboard
 * index. Both methods change the Question they receive and return it.
 */
package ir.syvovel.hendooneh.infra;

import ir.syvovel.hendooneh.model.Hal;
import ir.syvovel.hendooneh.model.Javab;
import ir.syvovel.hendooneh.model.Key;
import ir.syvovel.hendooneh.model.Question;

import java.util.ArrayList;
import java.util.List;

public class Help {
	 public static int helpCode = 0;

	 /**
	  * Groups are tried in the order 1, 2, 3, 4, and only the first one found is rewritten, with
	  * all of its occurrences changed at once. After group 4 is gone, every call returns null.
	  */
	 public static Question DeleteCharacters(Question q){
	    	if(q.getKeyBoard().contains(":S:1")){
	    		q.setKeyBoard(q.getKeyBoard().replaceAll(":S:1", ":H:1"));
	    	}else if(q.getKeyBoard().contains(":S:2")){
	    		q.setKeyBoard(q.getKeyBoard().replaceAll(":S:2", ":H:2"));
	    	}else if(q.getKeyBoard().contains(":S:3")){
	    		q.setKeyBoard(q.getKeyBoard().replaceAll(":S:3", ":H:3"));
	    	}else if(q.getKeyBoard().contains(":S:4")){
	    		q.setKeyBoard(q.getKeyBoard().replaceAll(":S:4", ":H:4"));
	    	}
			else{
				q = null;
			}
	    	return q;
	    }

	    /**
	     * Builds the solution as "word:index;word:index", for example "a:3;b:0". The hal list must
	     * have at least as many entries as javab, because they are matched by position; hal entries
	     * beyond the answer are left out.
	     */
	    public static Question ShowHal(Question q){
	    	List<Javab> javab = QuestionUtility.getJavabKey(q);
	    	List<Key> keybord = QuestionUtility.getKeyBoradKey(q);
	    	ArrayList<Hal> hal = QuestionUtility.getHalKey(q);
	    	String temp = "";
	    	// Look that last Character was true or not :
	    	List<Integer> indexs = new ArrayList<Integer>();
	        // Keyboard indexes already held by solution entries that match the answer at the same
	        // position are reserved first, so the hint loop below cannot assign them to another
	        // letter.
	        for(Hal h : hal){
	        	if(hal.indexOf(h) < javab.size() && h.getWord().equals(javab.get(hal.indexOf(h)).getWord())){
	        		indexs.add(h.getIndexOfKeybord());
	        	}
	        }
	        // set the hint:
	        for(Javab j : javab){
	        	if(!j.getWord().equals(hal.get(javab.indexOf(j)).getWord())){
	        		for(Key k : keybord){
	        			// The first key that is shown, not deleted, holds the needed letter and is
	        			// not yet reserved is used. Reserving it right away stops two answer
	        			// letters from sharing one key, and break ends the search for this letter.
	        			if(k.isShow() && k.getDeleteCode()==0 && k.getWord().equals(j.getWord()))
	        				if(!indexs.contains(keybord.indexOf(k))){
	        				indexs.add(keybord.indexOf(k));
	        				if(temp.equals(""))
	        				
	        					temp = j.getWord() + ":" + String.valueOf(keybord.indexOf(k));
	        				
	        				else
	        					temp += ";" + j.getWord() + ":" + String.valueOf(keybord.indexOf(k));
	        				break;}
	        		}
	        	}else{
	        		// A letter that is already correct keeps the keyboard index it had.
	        		indexs.add(hal.get(javab.indexOf(j)).getIndexOfKeybord());
	        		if(temp.equals(""))
    					temp = j.getWord() + ":" + String.valueOf(hal.get(javab.indexOf(j)).getIndexOfKeybord());
    				else
    					temp += ";" + j.getWord() + ":" + String.valueOf(hal.get(javab.indexOf(j)).getIndexOfKeybord());
	        	}
	        }
	        q.setHal(temp);
	        return q;
	    }

}
