-- CityInfo.sqlite (DatabaseManager.init2, version 3): cities an office or a user registers in.
-- Build (from the project root): python3 -c "import sqlite3,sys; c=sqlite3.connect(sys.argv[2]); c.executescript(open(sys.argv[1],encoding='utf-8').read()); c.close()" src/main/sql/CityInfo.sql src/main/assets/databases/CityInfo.sqlite
-- (delete the .sqlite first). user_version must equal the version DatabaseManager passes, so no upgrade runs.
-- Version 3 content: the six cities the version 2 upgrade adds are in, 永州/怀化 are out.
PRAGMA user_version = 3;

CREATE TABLE CityInfo (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, code TEXT);
INSERT INTO CityInfo (name, code) VALUES
('北京','BJS'),
('上海','SHA'),
('广州','CAN'),
('深圳','SZX'),
('成都','CTU'),
('重庆','CKG'),
('杭州','HGH'),
('厦门','XMN'),
('西安','XIY'),
('昆明','KMG'),
('哈尔滨','HRB'),
('大连','DLC'),
('济南','TNA'),
('青岛','TAO'),
('烟台','YNT'),
('威海','WEH'),
('临沂','LYI'),
('济宁','JNG'),
('东营','DOY'),
('潍坊','WEF'),
('二连浩特','ERL'),
('金昌','JIC'),
('连城冠豸山','LCX'),
('日照','RIZ'),
('十堰','SYA'),
('忻州五台山','WUT');
