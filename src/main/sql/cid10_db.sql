-- Source of the asset cid10_db.zip (the build runs it through sqlite3): a sample of CID-10 entries.
-- Codes are stored as ElementoDAO.pesquisarPorCodigo normalizes them: upper case, no dots or hyphens.
CREATE TABLE elemento (cod varchar(7) NOT NULL PRIMARY KEY, pai varchar(7), tipo char(1) NOT NULL,
  en_US varchar(255) NOT NULL, pt_BR varchar(255) NOT NULL);
INSERT INTO elemento VALUES
('A00B99', NULL, 'P', 'Certain infectious and parasitic diseases', 'Algumas doenças infecciosas e parasitárias'),
('A00A09', 'A00B99', 'G', 'Intestinal infectious diseases', 'Doenças infecciosas intestinais'),
('A00', 'A00A09', 'C', 'Cholera', 'Cólera'),
('A000', 'A00', 'S', 'Cholera due to Vibrio cholerae 01, biovar cholerae', 'Cólera devida a Vibrio cholerae 01, biótipo cholerae'),
('A001', 'A00', 'S', 'Cholera due to Vibrio cholerae 01, biovar eltor', 'Cólera devida a Vibrio cholerae 01, biótipo El Tor'),
('A009', 'A00', 'S', 'Cholera, unspecified', 'Cólera não especificada'),
('A01', 'A00A09', 'C', 'Typhoid and paratyphoid fevers', 'Febres tifóide e paratifóide'),
('A010', 'A01', 'S', 'Typhoid fever', 'Febre tifóide'),
('J00J99', NULL, 'P', 'Diseases of the respiratory system', 'Doenças do aparelho respiratório'),
('J09J18', 'J00J99', 'G', 'Influenza and pneumonia', 'Influenza [gripe] e pneumonia'),
('J11', 'J09J18', 'C', 'Influenza, virus not identified', 'Influenza [gripe] devida a vírus não identificado'),
('J110', 'J11', 'S', 'Influenza with pneumonia, virus not identified', 'Influenza [gripe] com pneumonia, devida a vírus não identificado'),
('J13', 'J09J18', 'C', 'Pneumonia due to Streptococcus pneumoniae', 'Pneumonia devida a Streptococcus pneumoniae');
