/*
 * Converts romanized text into Devanagari by splitting the input into tokens and mapping each
 * token on its own. transliterate drives the flow. tokenize separates letter runs, digits,
 * punctuation and parenthesized spans. Letter runs pass through normalizeCase, then go to a direct
 * consonant lookup, the word table or convertWord. convertWord splits a word with splitSyllables
 * and converts each piece with convertVowel or convertSyllable, which use convertConsonantCluster
 * and buildSyllable. The lookup tables are filled once in the static initializer and are only read
 * afterwards, while the lastChunk field carries the final consonant chunk from
 * convertConsonantCluster to buildSyllable.
 */
package translit;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Transliterator {
	/**
	 * This refers to the same map object as WordTable.words. convertWord reads it only when
	 * caching is enabled, which is the case for tokens without a leading slash.
	 */
	private static HashMap wordMap = WordTable.words;
    /**
     * Each consonant appears twice: the bare key gives the half form with a virama, and the key
     * plus "a" gives the full letter. convertSyllable and buildSyllable append "a" to a key to
     * reach the full form.
     */
    private static HashMap consonants = new HashMap(); // Devnagari equivalents
    private static HashMap matras = new HashMap();

    /**
     * Lowercase only. splitSyllables lowercases a character before testing it, but convertSyllable
     * tests case-sensitively, so a lone "T" does not take the single-consonant branch there.
     */
    private static String consonantLetters = "bcdfghjklmnpqrstvwxyz";
    private static HashMap punctuation = new HashMap();
    private static HashMap digits = new HashMap();
    private static String vowelLetters = "aeiou";
    /**
     * normalizeCase keeps the case of these letters because the tables give the two cases
     * different meanings: t/T, d/D, n/N, r/R (as in "Ri"), y/Y (as in "Yn"), and uppercase vowels,
     * which force a standalone vowel.
     */
    private static String preservedLetters = "tydnriaeou";
    private static String upperVowelLetters = "AEIOU";
    private static HashMap independentVowels = new HashMap();
    private static HashMap vowelCompounds = new HashMap();
    /**
     * Only the keys are used here. "Y" alone is not a consonant key, so without this entry the
     * search in convertConsonantCluster would stop before it reached "Yn".
     */
    private static HashMap skipSequences = new HashMap(); // prefixes that may be extended while searching for the longest consonant chunk

    /**
     * convertConsonantCluster sets this to the final matched chunk of a cluster, and
     * convertSyllable reads it on the next step. It is per-instance state, so those two calls must
     * stay in that order with nothing in between.
     */
    private String lastChunk = "";

    static{
        skipSequences.put("ksh", "");
        skipSequences.put("ks", "");
        skipSequences.put("Yn", "");
        skipSequences.put("Y", "");
        skipSequences.put("hR", "");
        skipSequences.put("R", "");

        // independent vowels

        independentVowels.put("a", "अ"); // अ
        independentVowels.put("A", "अ"); // अ
        independentVowels.put("aa", "आ");
        independentVowels.put("i", "इ"); // इ
        independentVowels.put("ii", "ई"); // ई
        independentVowels.put("u", "उ"); // उ
        independentVowels.put("U", "उ"); // उ
        independentVowels.put("aU", "उ"); // उ
        independentVowels.put("uu", "ऊ"); // ऊ
        independentVowels.put("Uu", "ऊ"); // ऊ
        independentVowels.put("aUu", "ऊ"); // ऊ
        independentVowels.put("UU", "ऊ"); // ऊ
        independentVowels.put("aUU", "ऊ"); // ऊ

        independentVowels.put("e", "ए"); // ए
        independentVowels.put("E", "ए"); // ए
        independentVowels.put("aE", "ए"); // ए
        independentVowels.put("ai", "ऐ"); // ऐ
        independentVowels.put("o", "ओ"); // ओ
        independentVowels.put("O", "ओ"); // ओ
        independentVowels.put("au", "औ"); // औ
        independentVowels.put("hRi", "ऋ"); // ऋ

        // These uppercase keys let a standalone vowel follow another vowel. convertVowel splits a
        // syllable at its first uppercase vowel and looks up both halves here.
        independentVowels.put("I", "इ"); // इ
        independentVowels.put("Ii", "ई"); // ई
        independentVowels.put("aaI", "ाइ"); // ाइ
        independentVowels.put("aaIi", "ाई"); // ाई
        independentVowels.put("aaII", "ाई"); // ाई
        independentVowels.put("aI", "इ"); // इ
        independentVowels.put("aIi", "ई"); // ई
        independentVowels.put("aII", "ई"); // ई


        consonants.put("hR","ह्र");
        consonants.put("ksh","क्श");
        consonants.put("ksha","क्श");
        consonants.put("ks", "क्स");
        consonants.put("ksa", "क्स");
        consonants.put("k", "क्");
        consonants.put("ka", "क");
        consonants.put("kh", "ख्");
        consonants.put("kha", "ख");
        consonants.put("g", "ग्");
        consonants.put("ga", "ग");
        consonants.put("gh", "घ्");
        consonants.put("gha", "घ");
        consonants.put("ch", "च्");
        consonants.put("cha", "च");
        consonants.put("chh", "छ्");
        consonants.put("chha", "छ");
        consonants.put("j", "ज्");
        consonants.put("ja", "ज");
        consonants.put("jh", "झ्");
        consonants.put("jha", "झ");
        consonants.put("t", "त्");
        consonants.put("ta", "त");
        consonants.put("th", "थ्");
        consonants.put("tha", "थ");
        consonants.put("d", "द्");
        consonants.put("da", "द");
        consonants.put("dh", "ध्");
        consonants.put("dha", "ध");
        consonants.put("T", "ट्");
        consonants.put("Ta", "ट");
        consonants.put("Th", "ठ्");
        consonants.put("Tha", "ठ");
        consonants.put("D", "ड्");
        consonants.put("Da", "ड");
        consonants.put("Dh", "ढ्");
        consonants.put("Dha", "ढ");
        consonants.put("n", "न्");
        consonants.put("na", "न");
        consonants.put("ng", "ङ्");
        consonants.put("nga", "ङ");
        consonants.put("N", "ण्");
        consonants.put("Na", "ण");
        consonants.put("Yn", "ञ्");
        consonants.put("Yna", "ञ");
        consonants.put("p", "प्");
        consonants.put("pa", "प");
        consonants.put("ph", "फ्");
        consonants.put("pha", "फ");
        consonants.put("b", "ब्");
        consonants.put("ba", "ब");
        consonants.put("bh", "भ्");
        consonants.put("bha", "भ");
        consonants.put("m", "म्");
        consonants.put("ma", "म");
        consonants.put("y", "य्");
        consonants.put("ya", "य");
        consonants.put("r", "र्");
        consonants.put("ra", "र");
        consonants.put("Ri", "ृ");
        consonants.put("rr", "\u200d");
        consonants.put("l", "ल्");
        consonants.put("la", "ल");
        consonants.put("v", "व्");
        consonants.put("va", "व");
        consonants.put("s", "स्");
        consonants.put("sa", "स");
        consonants.put("sh", "श्");
        consonants.put("sha", "श");
        consonants.put("shh", "ष्");
        consonants.put("shha", "ष");
        consonants.put("h", "ह्");
        consonants.put("ha", "ह");
        consonants.put("c", "क्");
        consonants.put("ca", "क");
        consonants.put("f", "फ्");
        consonants.put("fa", "फ");
        consonants.put("q", "क्");
        consonants.put("qa", "क");
        consonants.put("w", "व्");
        consonants.put("wa", "व");
        consonants.put("x", "ज्");
        consonants.put("xa", "ज");
        consonants.put("z", "ज्");
        consonants.put("za", "ज");
        consonants.put("kshy", "क्ष्");
        consonants.put("kshya", "क्ष");
        consonants.put("gY", "ज्ञ्");
        consonants.put("gYa", "ज्ञ");

        // matras (for writing vowel sounds)
        matras.put("a", "ा");
        // Keyed by the vowel part that convertSyllable cuts from a syllable. buildSyllable appends
        // the sign to the consonant's full form, so "ne" gives the letter for "na" followed by the
        // sign for "e".
        matras.put("aa", "ा");
        matras.put("i", "ि");
        matras.put("ii", "ी");
        matras.put("u", "ु");
        matras.put("uu", "ू");
        matras.put("e", "े");
        matras.put("ai", "ै");
        matras.put("o", "ो");
        matras.put("au", "ौ");
        matras.put("aau", "ाउ");
        matras.put("aauu", "ाऊ");
        matras.put("aai", "ाइ");
        matras.put("aaI", "ाइ");
        matras.put("aaii", "ाई");
        matras.put("ie", "िए");
        matras.put("oi", "ोइ");
        matras.put("oii", "ोई");
        matras.put("aae", "ाए");

        // vowel compounds
        vowelCompounds.put("aau", "आउ");
        vowelCompounds.put("aai", "आइ");
        vowelCompounds.put("aaii", "आई");
        vowelCompounds.put("ie", "िए");
        vowelCompounds.put("aui", "औइ");
        vowelCompounds.put("oi", "ओइ");

        // punctuation marks
        punctuation.put("?", "?");
        // Every key here is a single character, so tokenize emits each one as its own token and
        // transliterate maps it one to one.
        punctuation.put(".", "।");
        punctuation.put(",", ","); // no change
        punctuation.put(" ", " "); // no change
        punctuation.put(SpecialSymbols.asterisk, "ँ");
        punctuation.put(SpecialSymbols.caret, "ं");
        punctuation.put(SpecialSymbols.colon, "ः");
        punctuation.put(SpecialSymbols.ampersand, "ॐ");
        punctuation.put(SpecialSymbols.backslash, "्");

        // digits
        digits.put("0","०");
        digits.put("1","१");
        digits.put("2","२");
        digits.put("3","३");
        digits.put("4","४");
        digits.put("5","५");
        digits.put("6","६");
        digits.put("7","७");
        digits.put("8","८");
        digits.put("9","९");
    }

    /**
     * Converts one syllable by trying these cases in order: a whole independent vowel; a lone
     * lowercase consonant, which gets its full form (the final "l" of "nepal" becomes the letter
     * for "la"); a consonant key that already ends in "a"; a consonant followed by "Ri"; and
     * finally a split into a consonant cluster and a vowel part. For "pra" the cluster is "pr" and
     * the vowel part is "a". convertConsonantCluster returns the half form of "p" and leaves "r"
     * in lastChunk, and buildSyllable then adds the full form of "ra".
     */
    private String convertSyllable(String text){
        if(independentVowels.containsKey(text)){
            // the syllable is an independent vowel
            return (String) independentVowels.get(text);
        }
        else if(text.length() ==1 && consonantLetters.contains(text)){ // if it is just a consonant without a vowel like {n}
            return (String) consonants.get(text + "a");
        }

        else if(text.endsWith("a") && consonants.containsKey(text)) {
            // the consonant already carries the inherent "a", e.g. "na"
            return (String) consonants.get(text);
        }
        else if(text.endsWith("Ri")) {
            // The consonant is the text before the first R, so "kRi" gives the full form of "ka"
            // followed by the sign for "Ri". For a bare "Ri" the prefix is empty, no key matches,
            // and only the sign is returned.
            String input = text.substring(0, text.indexOf("R"));
            return nullToEmpty((String) consonants.get(input + "a")) + (String) consonants.get("Ri");
        }
        // split into the leading consonant cluster and the vowel part
        String chars[] = splitChars(text);
        String consonantCluster = "";
        int lastConsonant = 0;
        // Stops at the first vowel, lowercase or uppercase. If no vowel is found, lastConsonant
        // stays 0 and the whole text becomes the vowel part.
        for (int i = 0; i < text.length(); i++) {
            if (!vowelLetters.contains(chars[i].toLowerCase())) // if consonant
                consonantCluster += chars[i];
            else{
                lastConsonant = i;
                break;
            }
        }
        // For "nt" the vowel part is the whole text "nt", which has no matra. The result is
        // therefore the half form of "n" followed by the full form of "t".
        String vowels = text.substring(lastConsonant, text.length());
        String consonant = convertConsonantCluster(consonantCluster);
        // convertConsonantCluster must run first, because it sets the lastChunk that buildSyllable
        // receives as the final consonant.
        return consonant + buildSyllable(text, lastChunk, vowels);
    }

    /**
     * Handles a vowel-only first syllable. It tries compounds first, then single independent
     * vowels, then a split at the first uppercase vowel with each half looked up separately, so
     * "eI" gives the vowels for "e" and "I". An unknown half adds nothing, and text with no match
     * and no uppercase vowel gives an empty string.
     */
    private String convertVowel(String text){
    	if(vowelCompounds.containsKey(text))
        	return (String) vowelCompounds.get(text);
        else if (independentVowels.containsKey(text))
            return (String) independentVowels.get(text);
        else{
        	int index = indexOfUpperVowel(text);
        	if (index != -1){ // split at the uppercase vowel
            	String first = text.substring(0, index);
            	String second = text.substring(index);
            	return nullToEmpty((String) independentVowels.get(first)) + nullToEmpty((String) independentVowels.get(second));

        	}
        	else
            	return "";
        }
    }

    /**
     * Produces one entry per char, so the array length equals text.length(), which the index loop
     * in convertSyllable depends on.
     */
    private String[] splitChars(String text){
        String[] chars = new String[text.length()];
        char[] charsOfText = text.toCharArray();
        for(int i = 0; i < charsOfText.length; i++)
            chars[i] = String.valueOf(charsOfText[i]);
        return chars;
    }
        
    /**
     * Lowercases every letter except those in preservedLetters, whose case selects a different
     * key, such as T/t or D/d. A leading N, also after the escaping slash, becomes n, so "Nepal"
     * normalizes to "nepal" and hits the word table, while "NEPAL" becomes "nEpAl".
     */
    private String normalizeCase(String text){
        String loweredCase = text.toLowerCase();
        StringBuilder result = new StringBuilder();
        for(int i = 0, textLength= text.length(); i < textLength; i++){
            char loweredCar = loweredCase.charAt(i);
            if(i == (text.startsWith(SpecialSymbols.slash) ? 1 : 0) && loweredCar == 'n') // if it begins with n
                result.append("n");
            else if (preservedLetters.contains(Character.toString(loweredCar)))            
                result.append(text.charAt(i));
            else
                result.append(loweredCar);
        }
        return result.toString();
    }

    /**
     * Gives the full consonant followed by a standalone vowel rather than a vowel sign, so "kE"
     * becomes the letters for "ka" and "E". In the non-"a" case, a missing key on either side adds
     * nothing.
     */
    private String attachMatra(String key, String vowel){
        if(vowel.equals("a"))
            return (String) consonants.get(key + "a");
        else
            return nullToEmpty((String) consonants.get(key + "a")) + nullToEmpty((String) independentVowels.get(vowel));
    }
    /**
     * Joins the final consonant with the vowel part. A plain "a" gives the full form. An uppercase
     * vowel anywhere in input switches to attachMatra: "kaI" has vowel part "aI", so it gives the
     * full form of "ka" plus the standalone vowel for "aI". Otherwise the full form gets the matra
     * for the vowel, or nothing when there is no matra for it.
     */
    private String buildSyllable(String input, String consonant, String vowel){
        String result = "";
        if(vowel.equals("a")) {
            result = (String) consonants.get(consonant + "a");
            if (result == null) result = "";
        }
        else if(indexOfUpperVowel(input) != -1)// like in ai ii oo -> AI II OO
            result = attachMatra(consonant, vowel);
        else
            result = nullToEmpty((String) consonants.get(consonant + "a")) + nullToEmpty((String) matras.get(vowel));
        return result;
    }

    /**
     * Returns the index of the first uppercase vowel, or -1 if there is none. An uppercase vowel
     * marks the place where a standalone vowel is wanted.
     */
    private int indexOfUpperVowel(String input){
        for(int i = 0; i < input.length(); i++){
            String current = String.valueOf(input.charAt(i));
            if (upperVowelLetters.contains(current)) {return i;}
        }
        return -1;
    }

    private String nullToEmpty(String input){
        return (input == null) ? "" : input;
    }

    // search max chunk for consonants ksh to k; the last chunk is left in lastChunk
    private String convertConsonantCluster(String input){
        String result = "";
        int counter = 0;
        String chunk;
        // Each pass finds the longest prefix of input that is a consonant or skip key, growing
        // chunk one character at a time. For "pr", the first pass stops at "pr", keeps "p",
        // appends its half form and removes it from input. The next pass matches "r", removes it,
        // finds input empty and returns without appending it, which leaves "r" for buildSyllable.
        while (true) { // bounded by the counter below
            int i = 0;
            chunk = "";
            do {
                // Saved before chunk grows, so when the loop stops on a chunk that does not match,
                // lastChunk holds the previous prefix, which did match.
                lastChunk = chunk;
                i++;
                if (i > input.length()) {
                    break;
                }
                chunk = input.substring(0, i);
            } while (consonants.containsKey(chunk) || skipSequences.containsKey(chunk));
            // Removes the matched prefix. An empty lastChunk removes nothing.
            input = input.substring(lastChunk.length());
            if(input.length() == 0){
                return result;
            }
            // Every chunk except the last is added as its half form. A chunk that is only a skip
            // key, such as "Y", adds nothing.
            result += (consonants.get(lastChunk) == null) ? "" : consonants.get(lastChunk);
            // keep adding the consonants to the result
            counter++;
            // If the first character matches no key, for example an uppercase letter with no
            // entry, input never shrinks. This bound ends the loop after 16 passes.
            if (counter > 15){ // upper bound on the number of chunks
            	return result;
            }
        }
    }

    /**
     * Cuts a word into syllables: a syllable ends once a vowel has been seen and a consonant
     * follows, so "nepal" gives "ne", "pa", "l". A word that starts with a lowercase vowel first
     * has its leading vowel run split off, so "epal" gives "e", "pa", "l". A word with no
     * consonant stays one syllable. The word must be non-empty, which convertWord ensures.
     */
    private List splitSyllables(String input){
        String[] chars = splitChars(input);
        String firstChar = chars[0];
        List syllables = new ArrayList();
        boolean lastVowel = false;
        int start = 0;
        if(vowelLetters.contains(firstChar)){ // if the word starts with a vowel e.g epal
            for(int i = 0; i < chars.length; i++){
                // In this loop the flag marks the first consonant, not a vowel. The vowel run
                // before that consonant becomes the first syllable.
                if(consonantLetters.contains(chars[i].toLowerCase())) lastVowel = true;
                if(lastVowel){ // leaves first syllable e.g e
                    syllables.add(input.substring(0, i));
                    start = i; // continue with the rest
                    break;
                }
            }
        }

        String currentSyllable = "";
        lastVowel = false;
        for(int i = start; i < chars.length; i++){

            if(vowelLetters.contains(chars[i].toLowerCase())) lastVowel = true;
            if(lastVowel){ // if vowel in syllable
                // may be a beginning of new syllable
                if(consonantLetters.contains(chars[i].toLowerCase())){ // if consonant
                    syllables.add(currentSyllable);
                    currentSyllable = chars[i];
                    lastVowel = false;
                    continue;
                }
            }
            currentSyllable += chars[i];
        }
        // The last syllable is added even when it has no vowel, such as a trailing consonant.
        syllables.add(currentSyllable);
        return syllables;
    }

    /**
     * Splits input into tokens: runs of letters and slashes, single digits, single punctuation
     * characters, parenthesized spans kept with their brackets, and any other single character.
     * For example, "ram, 12" gives "ram", ",", " ", "1", "2".
     */
    private List tokenize(String input){
        List tokens = new ArrayList();

        // String.matches requires the whole one-character string to match, so this accepts only a
        // letter or a slash.
        String letterRegExp = "^" + SpecialSymbols.slash + "?[a-zA-Z]?"; // optional slash and optional alphabetic character
        ArrayDeque parenthesis = new ArrayDeque();
        int length = input.length();

        int parenthesesPos = -1;
        String chunk = "";
        boolean inParentheses = false;
        for(int i = 0; i < length; i++){
            char current = input.charAt(i);
            String currentCharacter = String.valueOf(current);
            // Any other character closes the current letter run first, so the text keeps its order.
            if(!inParentheses && !currentCharacter.matches(letterRegExp) && !chunk.isEmpty()){
                tokens.add(chunk);
                chunk = "";
            }
            // handles text inside parentheses
            if(current == '('){
                // The '(' test comes before the inParentheses branch, so a second '(' inside a
                // group restarts it. For "(a(b)" the token produced is "(b)".
                inParentheses = true;
                parenthesesPos = i + 1;
            }
            else if (inParentheses){
                if(current == ')'){
                    // The brackets are kept so that transliterate can recognize the span and copy
                    // its contents without converting them.
                    tokens.add("(" + input.substring(parenthesesPos, i) + ")");
                    inParentheses = false;
                }
                continue;
            }

            else{

                if(punctuation.containsKey(currentCharacter)){
                    if(!chunk.isEmpty())
                        tokens.add(chunk);
                    tokens.add(currentCharacter);
                    chunk = "";
                    continue;
                }
                else if(currentCharacter.matches("\\d")){ // numbers
                    // A digit never joins a letter run, because the run was already flushed above
                    // when a non-letter arrived.
                    tokens.add(currentCharacter);
                }
                else if(currentCharacter.matches(letterRegExp)){
                chunk = chunk + String.valueOf(input.charAt(i));
               }
                else
                    tokens.add(currentCharacter);
            }
        }

        if(inParentheses){ // if the paranthesis is not closed
            // An unclosed group keeps everything after '(' and has no closing bracket.
            // transliterate copies it as it is.
            tokens.add("(" + input.substring(parenthesesPos));
        }

        if(chunk.equals("")) return tokens;
        tokens.add(chunk);
        return tokens;
    }
    
    // convert individual words
    private String convertWord(final String word, boolean enableCaching){
    	// Empty words return before the table lookup and before splitSyllables, which reads the
    	// first character.
    	if (word.length() == 0){return "";}
    	else if (enableCaching && wordMap.containsKey(word)){
    		return (String) wordMap.get(word);
    	}
    	
        List syllables = splitSyllables(word);
        String firstSyllable = (String) syllables.get(0);
        syllables.remove(0);
        
        // Only the first syllable can begin with a vowel, so only it can go to convertVowel. An
        // uppercase start such as "A" goes to convertSyllable, which finds it in
        // independentVowels.
        String result = vowelLetters.contains(String.valueOf(firstSyllable.charAt(0)))? convertVowel(firstSyllable) : convertSyllable(firstSyllable);

        StringBuilder nextSyllables = new StringBuilder();
        for(Object oSyllable : syllables){
            String syllable = (String) oSyllable;
            nextSyllables.append(convertSyllable(syllable));
        }
        return result + nextSyllables.toString();
    }

    /**
     * Converts each token from tokenize in order and joins the results. "nepal" comes straight
     * from the word table. "/nepal" skips the table because of the slash and is built from the
     * syllables "ne", "pa", "l" instead.
     */
    public String transliterate(String input){
        if(input.length() <= 0) return "";
        List tokens = tokenize(input);

        String result = "";
        for(Object oToken: tokens) {
            String token = (String) oToken;
            if (token.equals("\n")) {
                result += "\n";
            } else if (token.equals("")) {
                // empty tokens are skipped
            } else if (token.startsWith("(")) {
                // Parenthesized text is copied without its brackets and without conversion.
                if (token.endsWith(")"))
                    result += token.substring(1, token.length() - 1);
                else
                    result += token.substring(1, token.length());
            } else if (punctuation.containsKey(token)) {
                result += (String) punctuation.get(token);
            } else if (token.matches("[0-9]")) {
                result += (String) digits.get(token);
            } else if (token.startsWith(SpecialSymbols.slash) || token.matches("[a-zA-Z]+")) {
                // if escape character followed by a special char (e.g "/n")
                String processed = normalizeCase(token);
                // A token that is itself a consonant key gets that key's form, so "k" gives the
                // half form. "/k" is not a key, so it goes through convertWord, where the lone
                // consonant gets its full form.
                if (consonants.containsKey(processed))
                    result += (String) consonants.get(processed);
                else {
                    // The slash only turns off the word-table lookup. It is removed before
                    // conversion, and caching is disabled.
                    if (processed.startsWith(SpecialSymbols.slash)){
                    	processed = processed.trim().substring(1);
                    	result += convertWord(processed, false);
                    }
                    else{
                        processed = processed.trim();
                        result += convertWord(processed, true);                    	
                    }
                }
            } else
                result += token;
        }
        return result;
    }

}
