/*
 * Whole-word spellings that convertWord returns directly, without syllable conversion, when a
 * normalized token matches a key.
 */
package translit;

import java.util.HashMap;

abstract class WordTable{
    /**
     * Keys are lowercase, which matches normalizeCase output for ordinary words. Because
     * normalizeCase keeps the case of letters such as t, d, n and the vowels, "Nepal" matches the
     * "nepal" key but "NEPAL" does not. Transliterator.wordMap refers to this same map object.
     */
    static HashMap words = new HashMap();
    static{
        words.put("nepal", "नेपाल");
        words.put("lalitpur", "ललितपुर");
        words.put("lagankhel", "लगनखेल");
        words.put("nepali", "नेपाली");
        words.put("kathmandu", "काठमाडँ");
        words.put("pokhara", "पोखरा");
        words.put("shrestha", "श्रेष्ठ");
        words.put("chhetri", "क्षेत्री");
        words.put("bajracharya", "बज्राचार्य");
        words.put("tamang", "तामाङ");
        words.put("bhattarai", "भट्टराई");
        words.put("deuba", "देउवा");
        words.put("dahal", "दाहाल");
        // Putting a key that is already present replaces its earlier value, so repeated keys leave
        // only one entry.
        words.put("","");

        words.put("india", "इन्डिया");
        words.put("germany", "जर्मनी");
        words.put("mexico", "मेक्सिको");
        words.put("argentina", "अर्जेन्टिना");
        words.put("thailand", "थाइल्याण्ड");
        words.put("singapore", "सिङ्गापुर");
        words.put("korea", "कोरिया");
        words.put("australia", "अस्ट्रेलिया");
        words.put("norway", "नर्वे");
        words.put("","");

        words.put("office", "अफिस");
        words.put("school", "स्कूल");
        words.put("college", "कलेज");
        words.put("hospital", "हस्पिटल");
        words.put("mobile", "मोबाईल");
        words.put("skype", "स्काइप");
        words.put("messenger", "मेसेन्जर");
        words.put("iphone", "आइफोन");
        words.put("facebook", "फेसबुक");
        words.put("samsung", "साम्सुङ्ग");
        words.put("viber", "भाइबर");
        words.put("google", "गुगल");
        words.put("computer", "कम्प्युटर");
        words.put("doctor", "डाक्टर");
        words.put("engineer", "इन्जिनियर");
        words.put("police", "पुलिस");
        words.put("teacher", "टिचर");
        words.put("pilot", "पाइलट");


        words.put("pilot", "पाइलट");
        words.put("","");

        words.put("love", "लभ");
        words.put("you", "यु");
    }
}
