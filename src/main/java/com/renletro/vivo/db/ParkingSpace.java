package com.renletro.vivo.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Static coordinate tables for parking spaces and access points; every entry is one string of
 * three fields joined by '-'.
 */
public class ParkingSpace {
	// Each entry is "X-space number-Y"
	public List<String> GetParkingSpace(){
		// A new list is built on every call, so a caller can change the result without affecting
		// later calls. No field contains a '-', so splitting an entry on '-' always gives exactly
		// three parts. X and Y are whole numbers written without padding, and the space number is
		// a letter followed by three zero-padded digits.
		List<String> listmac=new ArrayList<String>();
		listmac.add("659-A045-461");
		listmac.add("658-A046-474");
		listmac.add("657-A047-487");
		listmac.add("656-A048-506");
		
		listmac.add("689-A044-462");
		listmac.add("688-A043-475");
		listmac.add("687-A042-488");
		listmac.add("686-A041-508");
		
		listmac.add("743-A040-476");
		
		listmac.add("665-A034-600");
		listmac.add("678-A033-602");
		listmac.add("699-A032-605");
		listmac.add("712-A031-606");
		listmac.add("725-A030-607");
		listmac.add("744-A029-608");
		listmac.add("758-A028-609");
		listmac.add("771-A027-610");
		
		listmac.add("841-A010-528");
		listmac.add("841-A009-541");
		listmac.add("841-A008-554");
		listmac.add("866-A007-557");
		listmac.add("878-A006-559");
		listmac.add("898-A005-561");
		listmac.add("910-A004-562");
		listmac.add("933-A003-564");
		listmac.add("946-A002-565");
		listmac.add("958-A001-566");
		
		listmac.add("823-A011-617");
		listmac.add("842-A012-619");
		listmac.add("855-A013-620");
		listmac.add("868-A014-621");
		listmac.add("849-A015-625");
		listmac.add("923-A016-627");
		listmac.add("936-A017-629");
		listmac.add("949-A018-630");
		
		// Field widths vary: X here has four digits, while elsewhere Y has two digits
		// ("1146-C103-96") or four digits ("856-A094-1005"). Parse by splitting on '-', not by
		// character offsets.
		listmac.add("1032-A146-653");
		listmac.add("1030-A145-666");
		
		listmac.add("720-A176-702");
		listmac.add("754-A175-728");
		listmac.add("762-A174-734");
		listmac.add("784-A173-751");
		
		listmac.add("810-A156-729");
		listmac.add("809-A155-741");
		
		listmac.add("802-A172-762");
		listmac.add("813-A171-763");
		
		listmac.add("842-A026-678");
		listmac.add("854-A025-679");
		listmac.add("867-A024-680");
		
		listmac.add("903-A023-684");
		listmac.add("916-A022-685");
		listmac.add("935-A021-687");
		listmac.add("947-A020-688");
		listmac.add("969-A019-690");
		
		
		listmac.add("839-A154-708");
		listmac.add("851-A153-709");
		listmac.add("863-A152-710");
		
		listmac.add("885-A151-713");
		listmac.add("898-A150-715");
		
		listmac.add("934-A149-719");
		listmac.add("948-A148-720");
		listmac.add("960-A147-721");
		
		listmac.add("844-A157-771");
		listmac.add("855-A158-772");
		
		listmac.add("881-A159-775");
		listmac.add("893-A160-776");
		listmac.add("905-A161-777");
		
		listmac.add("928-A162-779");
		listmac.add("939-A163-780");
		
		listmac.add("929-A164-801");
		
		listmac.add("848-A170-798");
		listmac.add("858-A169-806");
		
		listmac.add("873-A168-817");
		listmac.add("883-A167-824");
		
		listmac.add("908-A166-836");
		listmac.add("915-A165-825");
		
		listmac.add("987-A144-825");
		listmac.add("986-A143-838");
		listmac.add("985-A142-851");
		
		listmac.add("968-A141-866");
		listmac.add("956-A140-882");
		
		listmac.add("948-A139-892");
		listmac.add("941-A138-902");
		
		listmac.add("933-A137-912");
		listmac.add("920-A136-927");
		
		listmac.add("913-A135-937");
		listmac.add("905-A134-947");
		
		listmac.add("892-A098-961");
		listmac.add("884-A097-971");
		
		listmac.add("876-A096-981");
		listmac.add("864-A095-995");
		listmac.add("856-A094-1005");
		listmac.add("848-A093-1015");
		
		listmac.add("837-A062-1029");
		listmac.add("829-A061-1039");
		listmac.add("821-A060-1049");
		
		
		// Entries are grouped in blocks but not sorted by space number. A consumer that needs
		// label order or a lookup by label must sort the list or index it itself.
		listmac.add("647-A117-718");
		listmac.add("668-A118-734");
		listmac.add("687-A119-749");
		listmac.add("697-A120-757");
		listmac.add("707-A121-765");
		
		listmac.add("724-A122-778");
		listmac.add("734-A123-786");
		listmac.add("744-A124-793");
		
		listmac.add("764-A125-809");
		listmac.add("773-A126-817");
		listmac.add("783-A127-825");
		
		listmac.add("800-A128-838");
		listmac.add("810-A129-847");
		listmac.add("820-A130-854");
		listmac.add("837-A131-866");
		listmac.add("846-A132-874");
		listmac.add("857-A133-883");
		
		listmac.add("631-A116-739");
		listmac.add("640-A115-747");
		listmac.add("650-A114-755");
		
		listmac.add("671-A113-770");
		listmac.add("681-A112-778");
		listmac.add("691-A111-786");
		
		listmac.add("708-A110-799");
		listmac.add("718-A109-807");
		listmac.add("728-A108-815");
		
		listmac.add("748-A107-829");
		listmac.add("757-A106-838");
		listmac.add("767-A105-846");
		
		listmac.add("785-A104-859");
		listmac.add("795-A103-867");
		listmac.add("804-A102-875");
		
		listmac.add("821-A101-887");
		listmac.add("832-A100-895");
		listmac.add("841-A099-903");
		
		listmac.add("595-A078-788");
		listmac.add("604-A079-796");
		listmac.add("614-A080-804");
		
		listmac.add("632-A081-817");
		listmac.add("642-A082-825");
		listmac.add("652-A083-832");
		
		listmac.add("671-A084-847");
		listmac.add("681-A085-855");
		listmac.add("691-A086-863");
		
		listmac.add("709-A087-878");
		listmac.add("718-A088-885");
		listmac.add("728-A089-894");
		
		listmac.add("745-A090-905");
		listmac.add("755-A091-913");
		listmac.add("764-A092-921");
		
		listmac.add("580-A077-809");
		listmac.add("590-A076-817");
		listmac.add("599-A075-825");
		
		listmac.add("617-A074-838");
		listmac.add("626-A073-846");
		listmac.add("636-A072-854");
		
		listmac.add("655-A071-869");
		listmac.add("665-A070-876");
		listmac.add("675-A069-884");
		
		listmac.add("693-A068-899");
		listmac.add("702-A067-906");
		listmac.add("712-A066-914");
		
		listmac.add("729-A065-927");
		listmac.add("739-A064-934");
		listmac.add("749-A063-942");
		
		listmac.add("581-A052-883");
		listmac.add("591-A053-891");
		listmac.add("728-A054-999");
		listmac.add("738-A055-1008");
		listmac.add("747-A056-1016");
		listmac.add("766-A057-1030");
		listmac.add("776-A058-1038");
		listmac.add("786-A059-1045");
		
		
		listmac.add("643-A035-600");
		listmac.add("642-A036-592");
		listmac.add("643-A037-582");
		listmac.add("642-A038-573");
		listmac.add("642-A039-558");
		
		listmac.add("395-A049-500");
		listmac.add("395-A050-513");
		
		listmac.add("273-B001-417");
		listmac.add("304-B002-435");
		listmac.add("297-B003-445");
		listmac.add("286-B004-463");
		listmac.add("278-B005-472");
		listmac.add("274-B006-483");
		listmac.add("267-B007-493");
		listmac.add("255-B008-512");
		listmac.add("249-B009-522");
		listmac.add("242-B010-532");
		listmac.add("233-B011-548");
		listmac.add("226-B012-558");
		listmac.add("219-B013-568");
		
		listmac.add("283-B014-650");
		listmac.add("293-B015-658");
		listmac.add("330-B016-677");
		// This entry has the same coordinates as B016. Several spaces share a point (also
		// B114/B115, C002 to C005, C026/C027, C095/C096), so a search from coordinates to a space
		// can return more than one label.
		listmac.add("330-B017-677");
		listmac.add("528-B018-766");
		listmac.add("519-B019-758");
		listmac.add("509-B020-751");
		listmac.add("486-B021-731");
		listmac.add("476-B022-724");
		listmac.add("454-B023-705");
		listmac.add("443-B024-700");
		listmac.add("435-B025-691");
		listmac.add("413-B026-676");
		listmac.add("403-B027-668");
		listmac.add("394-B028-661");
		listmac.add("377-B029-647");
		listmac.add("366-B030-639");
		listmac.add("358-B031-630");
		listmac.add("339-B032-618");
		listmac.add("330-B033-611");
		listmac.add("321-B034-604");
		listmac.add("303-B035-590");
		listmac.add("293-B036-583");
		listmac.add("283-B037-577");
		
		
		listmac.add("300-B038-553");
		listmac.add("308-B039-561");
		listmac.add("319-B040-568");
		listmac.add("336-B041-582");
		listmac.add("345-B042-588");
		listmac.add("355-B043-595");
		listmac.add("376-B044-615");
		listmac.add("415-B045-651");
		listmac.add("457-B046-682");
		listmac.add("493-B047-713");
		listmac.add("527-B048-740");
		
		listmac.add("570-B049-702");
		listmac.add("560-B050-695");
		listmac.add("551-B051-687");
		listmac.add("533-B052-672");
		listmac.add("522-B053-665");
		listmac.add("513-B054-657");
		listmac.add("495-B055-641");
		listmac.add("486-B056-633");
		listmac.add("476-B057-625");
		listmac.add("460-B058-611");
		listmac.add("450-B059-603");
		listmac.add("441-B060-595");
		listmac.add("425-B061-582");
		listmac.add("415-B062-575");
		listmac.add("406-B063-566");
		listmac.add("353-B064-519");
		listmac.add("342-B065-513");
		listmac.add("333-B066-505");
		
		listmac.add("427-B067-539");
		listmac.add("437-B068-548");
		listmac.add("446-B069-559");
		listmac.add("461-B070-569");
		listmac.add("470-B071-577");
		listmac.add("480-B072-584");
		listmac.add("497-B073-598");
		listmac.add("505-B074-606");
		listmac.add("516-B075-614");
		listmac.add("535-B076-629");
		listmac.add("544-B077-636");
		listmac.add("554-B078-644");
		listmac.add("571-B079-659");
		listmac.add("581-B080-668");
		listmac.add("591-B081-674");
		listmac.add("585-B082-575");
		listmac.add("573-B083-575");
		listmac.add("559-B084-562");
		// An A-prefixed space appears inside the B run. The list order does not keep prefixes
		// together, so filtering by prefix has to check each label.
		listmac.add("579-A051-554");
		listmac.add("540-B085-548");
		listmac.add("527-B086-536");
		listmac.add("514-B087-527");
		listmac.add("494-B088-504");
		listmac.add("483-B089-497");
		listmac.add("473-B090-490");
		listmac.add("458-B091-479");
		listmac.add("447-B092-472");
		
		
		listmac.add("462-B093-441");
		listmac.add("462-B094-429");
		listmac.add("479-B095-403");
		listmac.add("537-B096-393");
		listmac.add("571-B097-383");
		listmac.add("598-B098-406");
		listmac.add("597-B099-388");
		listmac.add("597-B100-375");
		listmac.add("577-B101-316");
		listmac.add("567-B102-316");
		listmac.add("547-B103-320");
		listmac.add("535-B104-319");
		listmac.add("522-B105-328");
		listmac.add("498-B106-335");
		listmac.add("487-B107-334");
		listmac.add("474-B108-334");
		listmac.add("455-B109-334");
		listmac.add("431-B110-339");
		listmac.add("407-B111-350");
		
		
		listmac.add("403-B112-362");
		listmac.add("399-B113-373");
		listmac.add("395-B114-385");
		listmac.add("395-B115-385");
		listmac.add("389-B116-430");
		listmac.add("373-B117-411");
		listmac.add("364-B118-403");
		listmac.add("345-B119-388");
		listmac.add("323-B120-371");
		
		listmac.add("341-B121-358");
		listmac.add("351-B122-352");
		listmac.add("362-B123-346");
		listmac.add("378-B124-334");
		listmac.add("388-B125-327");
		listmac.add("399-B126-319");
		listmac.add("417-B127-304");
		listmac.add("426-B128-298");
		listmac.add("437-B129-291");
		
		listmac.add("476-B130-308");
		listmac.add("488-B131-308");
		listmac.add("500-B132-308");
		listmac.add("524-B133-301");
		listmac.add("538-B134-295");
		listmac.add("548-B135-293");
		listmac.add("568-B136-290");
		listmac.add("580-B137-290");
		
		listmac.add("603-B138-301");
		listmac.add("603-B139-290");
		listmac.add("603-B140-277");
		listmac.add("643-B141-135");
		listmac.add("517-B142-208");
		listmac.add("488-B143-226");
		listmac.add("481-B144-216");
		listmac.add("472-B145-206");
		listmac.add("432-B146-195");
		listmac.add("422-B147-202");
		listmac.add("409-B148-224");
		listmac.add("358-B149-258");
		listmac.add("348-B150-266");
		listmac.add("338-B151-272");
		listmac.add("318-B152-286");
		listmac.add("308-B153-293");
		listmac.add("298-B154-300");
		listmac.add("278-B155-315");
		listmac.add("268-B156-322");
		listmac.add("258-B157-329");
		listmac.add("240-B158-340");
		
		// C entries reach the largest X values in the list (up to 1160) and the smallest Y values
		// (down to 94). Any bounds or scaling a caller derives should come from the whole list,
		// not from the A block.
		listmac.add("1042-C001-535");
		listmac.add("1025-C002-534");
		listmac.add("1025-C003-534");
		listmac.add("1025-C004-534");
		listmac.add("1025-C005-534");
		listmac.add("960-C006-530");
		listmac.add("947-C007-530");
		listmac.add("936-C008-528");
		listmac.add("912-C009-525");
		listmac.add("901-C010-524");
		listmac.add("875-C011-520");
		listmac.add("845-C012-509");
		listmac.add("873-C013-458");
		listmac.add("886-C014-458");
		listmac.add("905-C015-461");
		listmac.add("918-C016-462");
		listmac.add("938-C017-463");
		listmac.add("950-C018-463");
		listmac.add("962-C019-465");
		listmac.add("985-C020-467");
		listmac.add("998-C021-468");
		listmac.add("1010-C022-469");
		listmac.add("1076-C023-470");
		listmac.add("1078-C024-458");
		listmac.add("1074-C025-433");
		listmac.add("1096-C026-435");
		listmac.add("1096-C027-435");
		listmac.add("1017-C028-430");
		listmac.add("1004-C029-429");
		listmac.add("991-C030-428");
		listmac.add("965-C031-425");
		listmac.add("952-C032-425");
		listmac.add("941-C033-424");
		listmac.add("918-C034-423");
		listmac.add("907-C035-422");
		listmac.add("881-C036-420");
		listmac.add("851-C037-411");
		listmac.add("850-C038-431");
		listmac.add("849-C039-444");
		listmac.add("848-C040-457");
		listmac.add("783-C041-455");
		listmac.add("783-C042-442");
		listmac.add("785-C043-428");
		listmac.add("846-C044-348");
		listmac.add("867-C045-350");
		listmac.add("880-C046-359");
		listmac.add("903-C047-354");
		listmac.add("929-C048-357");
		listmac.add("949-C049-356");
		listmac.add("961-C050-358");
		listmac.add("974-C051-359");
		listmac.add("997-C052-360");
		listmac.add("1010-C053-363");
		listmac.add("1039-C054-363");
		listmac.add("1052-C055-363");
		listmac.add("1065-C056-363");
		listmac.add("1078-C057-365");
		listmac.add("1142-C058-395");
		listmac.add("1144-C059-383");
		listmac.add("1144-C060-371");
		listmac.add("1148-C061-342");
		listmac.add("1150-C062-330");
		listmac.add("1075-C063-330");
		listmac.add("1062-C064-330");
		listmac.add("1039-C065-328");
		listmac.add("1012-C066-325");
		listmac.add("999-C067-325");
		listmac.add("976-C068-324");
		listmac.add("963-C069-324");
		listmac.add("950-C070-322");
		listmac.add("925-C071-322");
		listmac.add("912-C072-319");
		listmac.add("883-C073-317");
		listmac.add("871-C074-316");
		listmac.add("849-C075-315");
		listmac.add("790-C076-325");
		listmac.add("792-C077-313");
		listmac.add("792-C078-299");
		listmac.add("794-C079-273");
		listmac.add("795-C080-260");
		listmac.add("797-C081-243");
		listmac.add("860-C082-232");
		listmac.add("859-C083-242");
		listmac.add("883-C084-249");
		listmac.add("896-C085-249");
		listmac.add("918-C086-251");
		listmac.add("931-C087-251");
		listmac.add("944-C088-253");
		listmac.add("975-C089-254");
		listmac.add("987-C090-255");
		listmac.add("1001-C091-256");
		listmac.add("1030-C092-258");
		listmac.add("1043-C093-259");
		listmac.add("1067-C094-261");
		listmac.add("1080-C095-261");
		listmac.add("1080-C096-261");
		listmac.add("1152-C097-302");
		listmac.add("1154-C098-291");
		listmac.add("1155-C099-278");
		listmac.add("1155-C100-246");
		listmac.add("1160-C101-233");
		listmac.add("1072-C102-138");
		// Y here has only two digits. Fixed-width parsing would misread it.
		listmac.add("1146-C103-96");
		listmac.add("1134-C104-94");
		listmac.add("1101-C105-120");
		listmac.add("1100-C106-133");
		listmac.add("1098-C107-147");
		listmac.add("1065-C108-150");
		listmac.add("1052-C109-148");
		listmac.add("1039-C110-148");
		listmac.add("1026-C111-147");
		listmac.add("998-C112-146");
		listmac.add("985-C113-146");
		listmac.add("972-C114-145");
		listmac.add("939-C115-142");
		listmac.add("926-C116-142");
		listmac.add("900-C117-141");
		listmac.add("870-C118-138");
		listmac.add("857-C119-138");
		listmac.add("845-C120-136");
		listmac.add("1085-C121-221");
		listmac.add("1073-C122-221");
		listmac.add("1048-C123-218");
		listmac.add("1035-C124-218");
		listmac.add("1022-C125-217");
		listmac.add("991-C126-216");
		listmac.add("978-C127-214");
		listmac.add("965-C128-213");
		listmac.add("932-C129-211");
		listmac.add("919-C130-210");
		listmac.add("895-C131-209");
		listmac.add("870-C132-208");
		listmac.add("857-C133-207");
		listmac.add("796-C134-204");
		listmac.add("783-C135-204");
		listmac.add("770-C136-203");
		listmac.add("766-C137-244");
		listmac.add("766-C138-261");
		listmac.add("764-C139-275");
		listmac.add("762-C140-302");
		listmac.add("762-C141-315");
		listmac.add("761-C142-328");
		listmac.add("755-C143-433");
		listmac.add("755-C144-446");
		listmac.add("689-C145-440");
		listmac.add("690-C146-427");
		listmac.add("692-C147-414");
		listmac.add("692-C148-393");
		listmac.add("694-C149-379");
		listmac.add("694-C150-365");
		listmac.add("694-C151-344");
		listmac.add("696-C152-330");
		listmac.add("697-C153-318");
		listmac.add("698-C154-305");
		listmac.add("698-C155-280");
		listmac.add("700-C156-268");
		listmac.add("700-C157-254");
		listmac.add("700-C158-234");
		listmac.add("702-C159-222");
		listmac.add("702-C160-208");
		listmac.add("704-C161-188");
		listmac.add("674-C162-192");
		listmac.add("673-C163-210");
		listmac.add("674-C164-223");
		listmac.add("671-C165-236");
		listmac.add("671-C166-259");
		listmac.add("670-C167-272");
		listmac.add("669-C168-286");
		listmac.add("667-C169-311");
		listmac.add("667-C170-325");
		listmac.add("665-C171-337");
		listmac.add("663-C172-363");
		listmac.add("663-C173-377");
		listmac.add("663-C174-389");
		listmac.add("660-C175-411");
		listmac.add("660-C176-425");
		listmac.add("660-C177-437");
		return listmac;
	}
	
	// Each entry is "AP MAC-X-Y"
	public List<String> GetAPMac(){
		// Each call returns a new list. A MAC is 12 hex digits with no separators, so splitting on
		// '-' gives the MAC, X and Y in that order.
		List<String> listmac=new ArrayList<String>();
		// These MACs are uppercase hex. A scanned BSSID written with colons or in lower case needs
		// the colons removed and its case normalised before it can match an entry by string
		// comparison.
		listmac.add("001F64CB9808-1142-132");
		listmac.add("001F64CB9CC8-1118-299");
		listmac.add("001F64CBA348-1032-294");
		listmac.add("001F64CB95A8-958-163");
		
		listmac.add("001F64CB9548-898-292");
		listmac.add("001F64CB9828-1093-450");
		listmac.add("001F64CB9968-975-443");
		listmac.add("001F64CB9D08-889-529");
		
		listmac.add("001F64CB0A28-1003-561");
		listmac.add("001F64CC2B88-899-647");
		listmac.add("001F64CB9C08-984-725");
		listmac.add("001F64CB9D28-903-806");
		
		listmac.add("001F64CBA208-930-875");
		listmac.add("001F64CBA068-842-926");
		listmac.add("001F64CBA048-839-989");
		
		listmac.add("001F64CB9528-807-156");
		listmac.add("001F64CBFF48-630-172");
		listmac.add("001F64CB9688-776-287");
		listmac.add("001F64CB09E8-628-293");
		listmac.add("001F64ECFE08-729-402");
		listmac.add("001F64CB95E8-671-453");
		listmac.add("001F64C194E8-717-544");
		listmac.add("001F64CB9C88-769-589");
		listmac.add("001F64CBFCE8-646-616");
		listmac.add("001F64CB96E8-736-721");
		listmac.add("001F64CB9C28-617-757");
		listmac.add("001F64CBFDA8-725-844");
		listmac.add("001F64CC00C8-609-877");
		listmac.add("001F64CB9BC8-733-974");
		listmac.add("001F64CB09C8-456-196");
		listmac.add("001F64CB9628-367-241");
		listmac.add("001F64CAFF28-259-359");
		listmac.add("001F64CB9508-460-299");
		listmac.add("001F64CB9CE8-525-377");
		listmac.add("001F64CB9648-404-451");
		listmac.add("001F64CB9668-306-415");
		listmac.add("001F64CB8608-489-534");
		listmac.add("001F64CAFF08-389-584");
		listmac.add("001F64CB0F68-511-686");
		listmac.add("001F64CB0EA8-246-588");
		listmac.add("001F64CB0E08-398-709");
		listmac.add("001F64CB09A8-503-791");
		
		// The entries below do not all end in the same hex digit as the block above. Matching has
		// to compare the full 12 digits, not a prefix.
		listmac.add("001F64C18CCB-372-493");
		listmac.add("001F64C194E4-695-575");
		listmac.add("001F64ED17B0-713-667");
		listmac.add("001F64ECFE09-772-387");
		return listmac;
	}
}
