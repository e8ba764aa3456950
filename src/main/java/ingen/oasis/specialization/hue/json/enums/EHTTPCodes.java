/*
 * Holds one HTTP status code with a name and an explanation, both looked up once in the
 * constructor. Only 200 is recognised; any other code is stored with the name "Unsupported" and a
 * generic explanation.
 */
package ingen.oasis.specialization.hue.json.enums;

/**
 * this is built to conform to the industry standard
 * http code convention
 */
public class EHTTPCodes {

  String Name;
  String Explanation;
  int Code;

  /**
   * Package-private, so instances can only be created from this package.
   */
  EHTTPCodes(int nCode){
    Code = nCode;
    Name = getCodeName(nCode);
    Explanation = getCodeExplanation(nCode);
  }

  public String getCodeName(int nCode){
    String strCodeName = "";
    switch(nCode){
      case 200:
        strCodeName = "OK";
        break;
      // For example, 404 lands here and is named "Unsupported".
      default:
        strCodeName = "Unsupported";
        break;
    }
    return strCodeName;
  }
  public String getCodeExplanation(int nCode){
    String strCodeExplanation = "";
    switch(nCode){
      case 200:
        strCodeExplanation = "Process completed successfully.";
        break;
      default:
        strCodeExplanation = "Code explanation not documented.";
        break;
    }
    return strCodeExplanation;
  }



}
