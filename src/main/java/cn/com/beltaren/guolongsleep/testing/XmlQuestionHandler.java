/*
 * Flattens a question XML into one QuestionResult through SAX callbacks. Each question's value and
 * option attributes and each answer's score attribute are appended onto running strings, and
 * answer character data is appended into answerText. When a question closes, the running strings
 * are copied into the result. The counters only decide whether the first value is assigned or a
 * later one is appended.
 */
package cn.com.beltaren.guolongsleep.testing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlQuestionHandler extends DefaultHandler {
     // ===========================================================
     // Fields
     // ===========================================================

     private boolean inContext = false;
     private boolean inItem = false;
     private boolean inQuestion = false;
     private boolean inAnswer = false;
     /**
      * None of these counters is reset in startDocument, so parsing a second document with the
      * same handler appends onto the first one's strings.
      */
     private int textCount = 0;
     private int questionCount = 0;
     private int answerCount = 0;
     private int optionCount = 0;
     private QuestionResult result = new QuestionResult();
     private String questionValue;
     private String answerText;
     private String answerScore;
     private String questionOption;


     // ===========================================================
     // Getter & Setter
     // ===========================================================

     public QuestionResult getResult() { 
          return result; 
     }


     // ===========================================================
     // Methods
     // ===========================================================


	@Override
	public void characters(char[] ch, int start, int length) 
	throws SAXException {
		if(inAnswer){
			// SAX may deliver one text node in several chunks, so each chunk is appended. The text
			// of every answer also ends up joined in this one string, with no separator.
			if(textCount==0)
				answerText=new String(ch, start, length);
			else
				answerText+=new String(ch, start, length);
			textCount++;
		}
	}


     @Override
     public void endDocument() throws SAXException {
          super.endDocument();
     }

     /** Gets be called on closing tags like:
      * </tag> */
     @Override
     public void endElement(String namespaceURI, String localName, String qName)
     throws SAXException {
    	 // Tags are matched on localName, which SAX fills in only when the parser is
    	 // namespace-aware.
    	 if (localName.equals("context")){
    		 inContext = false;
    	 }else if (localName.equals("item")) {
        	inItem = false;
           } else if (localName.equals("question")) {
             inQuestion = false;
             // Values are only ever appended, so each closing question adds "::" to the whole
             // string. For example, values a then b give "a::b::".
             questionValue=questionValue+"::";
			 result.setQuestion(questionValue);
			 result.setText(answerText);
			 result.setScore(answerScore);
             result.setOption(questionOption);
            } else if (localName.equals("answer")) {
              inAnswer = false;
     }
}


     @Override
     public void startDocument() throws SAXException {
          // initialize our QuestionResult object
          result = new QuestionResult();
     }
     
     /** Gets be called on opening tags like:
      * <tag>
      * Can provide attribute(s), when xml was like:
      * <tag attribute="attributeValue">*/
     @Override
     public void startElement(String namespaceURI, String localName, 
               String qName, Attributes atts) throws SAXException {
          if (localName.equals("context")){
        	  inContext = true;
          }else if (localName.equals("item")) {
             inItem = true;
        	  } else if (localName.equals("question")) {
             inQuestion = true;
             // A missing attribute makes getValue return null, which is appended as the text
             // "null".
             if(questionCount==0)
            	 questionValue= atts.getValue("value");
             else
            	 questionValue+=atts.getValue("value");
             questionCount++;
             
             if(optionCount==0)
            	 questionOption= atts.getValue("option");
             else
            	 questionOption+=atts.getValue("option");
             optionCount++;
        	  }else if (localName.equals("answer")) {
              inAnswer = true;
              // Scores are joined with no separator, so scores 1 then 2 give "12".
              if(answerCount==0)
            	 answerScore= atts.getValue("score");
             else
            	 answerScore+=atts.getValue("score");
               answerCount++;
          }
}
}
